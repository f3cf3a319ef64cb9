package com.zenvenor.fieldcam.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.theme.textPrimary

object ComposableSingletonsCameraScreen13 {
    /**
     * At 17 sp bold, this is the largest text here, above the 14 sp rationale lines.
     */
    val cameraPermissionTitle: @Composable () -> Unit = {
        Text(
            "申请相机权限",
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            color = textPrimary,
        )
    }
}
