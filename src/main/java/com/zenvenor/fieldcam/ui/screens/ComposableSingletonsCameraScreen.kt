/*
 * Holds the camera screen's permission-dialog texts as composable lambdas in object fields, so
 * each lambda is built once with the object and reused. The RowScope ones fit button content
 * slots; the others are plain title or body slots.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.zenvenor.fieldcam.ui.theme.blueModule
import com.zenvenor.fieldcam.ui.theme.textPrimary
import com.zenvenor.fieldcam.ui.theme.textSecondary

object ComposableSingletonsCameraScreen {
    /**
     * Bold blue label asking the user to go and turn the permission on.
     */
    val openSettingsButtonContent: @Composable RowScope.() -> Unit = {
        Text("去开启", fontSize = 15.sp, fontWeight = FontWeight.Bold, color = blueModule)
    }

    /**
     * States that video recording needs the microphone permission to capture sound.
     */
    val audioPermissionRationale: @Composable () -> Unit = {
        Text(
            "录制视频需要录音权限来采集声音",
            fontSize = 14.sp,
            color = textSecondary,
        )
    }

    val acknowledgeButtonContent: @Composable RowScope.() -> Unit = {
        Text("知道了", fontSize = 15.sp, fontWeight = FontWeight.Bold, color = blueModule)
    }

    /**
     * Unlike the other two button labels, not bold and in the secondary colour, so it reads as the
     * lesser choice.
     */
    val dismissButtonContent: @Composable RowScope.() -> Unit = {
        Text("暂不需要", fontSize = 15.sp, color = textSecondary)
    }

    val cameraPermissionTitle: @Composable () -> Unit = {
        Text(
            "申请相机权限",
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            color = textPrimary,
        )
    }

    /**
     * Says the camera is used for photos and video to add time and place watermarks, and that the
     * user decides in the system prompt.
     */
    val cameraPermissionRationale: @Composable () -> Unit = {
        Text(
            text = "时镜需要使用相机进行拍照和录像，以便为您添加时间、地点等水印信息。您可以在系统弹窗中选择是否授权。",
            fontSize = 14.sp,
            color = textSecondary,
        )
    }
}
