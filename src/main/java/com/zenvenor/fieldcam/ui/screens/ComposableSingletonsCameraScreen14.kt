package com.zenvenor.fieldcam.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.theme.textSecondary

object ComposableSingletonsCameraScreen14 {
    /**
     * No maxLines is set, so this long sentence wraps over as many lines as it needs.
     */
    val cameraPermissionRationale: @Composable () -> Unit = {
        Text(
            text = "时镜需要使用相机进行拍照和录像，以便为您添加时间、地点等水印信息。您可以在系统弹窗中选择是否授权。",
            fontSize = 14.sp,
            color = textSecondary,
        )
    }
}
