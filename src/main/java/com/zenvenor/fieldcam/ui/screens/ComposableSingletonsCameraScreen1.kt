package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.theme.blueModule

object ComposableSingletonsCameraScreen1 {
    /**
     * The RowScope receiver matches a button content slot, and being stored once, the same
     * instance is reused.
     */
    val openSettingsButtonContent: @Composable RowScope.() -> Unit = {
        Text("去开启", fontSize = 15.sp, fontWeight = FontWeight.Bold, color = blueModule)
    }
}
