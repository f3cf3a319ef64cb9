package com.zenvenor.fieldcam.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.theme.textSecondary

object ComposableSingletonsCameraScreen10 {
    /**
     * With no receiver, this fits any plain composable slot, unlike the RowScope button contents.
     */
    val audioPermissionRationale: @Composable () -> Unit = {
        Text(
            "录制视频需要录音权限来采集声音",
            fontSize = 14.sp,
            color = textSecondary,
        )
    }
}
