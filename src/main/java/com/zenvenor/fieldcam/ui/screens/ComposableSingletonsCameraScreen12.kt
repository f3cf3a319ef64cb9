package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.theme.textSecondary

object ComposableSingletonsCameraScreen12 {
    /**
     * Regular weight in textSecondary keeps this weaker than the bold blueModule actions.
     */
    val dismissButtonContent: @Composable RowScope.() -> Unit = {
        Text("暂不需要", fontSize = 15.sp, color = textSecondary)
    }
}
