package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.theme.blueModule

object ComposableSingletonsCameraScreen11 {
    /**
     * Bold in blueModule, like openSettingsButtonContent, while dismissButtonContent stays regular
     * weight in textSecondary.
     */
    val acknowledgeButtonContent: @Composable RowScope.() -> Unit = {
        Text("知道了", fontSize = 15.sp, fontWeight = FontWeight.Bold, color = blueModule)
    }
}
