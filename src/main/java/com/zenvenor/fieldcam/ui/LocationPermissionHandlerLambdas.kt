/*
 * Supplies the Compose text content for a location-permission dialog: a request set (title,
 * rationale, confirm and decline labels) and a denied set (title, settings hint, open-settings and
 * ignore labels). Each entry is a lambda stored in an object, so the same instance can be passed
 * straight into a dialog's content slots.
 */
package com.zenvenor.fieldcam.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.theme.accentRust
import com.zenvenor.fieldcam.ui.theme.inkPrimary
import com.zenvenor.fieldcam.ui.theme.inkSecondary

object LocationPermissionHandlerLambdas {
    /**
     * The RowScope receiver lets these label lambdas be passed directly as button content;
     * confirm-style labels use accentRust and bold, while dismiss-style labels use inkSecondary.
     */
    val gotItButtonLambda: @Composable RowScope.() -> Unit = {
        Text("知道了", color = accentRust, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }

    val notNowButtonLambda: @Composable RowScope.() -> Unit = {
        Text("暂不需要", color = inkSecondary, fontSize = 15.sp)
    }

    val permissionTitleLambda: @Composable () -> Unit = {
        Text("申请定位权限", color = inkPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * Explains that location fills the place name and coordinates on watermarked photos.
     */
    val permissionRationaleLambda: @Composable () -> Unit = {
        Text(
            text = "古灵相机需要获取您的位置信息，用于在水印照片上显示拍摄地点、经纬度坐标等信息，" +
                "帮助您记录真实的拍摄场景。您可以在系统弹窗中选择是否授权。",
            color = inkSecondary, fontSize = 14.sp
        )
    }

    /**
     * Confirm label for the denied-state dialog, next to permissionDeniedLambda and
     * watermarkHintLambda.
     */
    val openSettingsButtonLambda: @Composable RowScope.() -> Unit = {
        Text("去开启", color = accentRust, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }

    val ignoreButtonLambda: @Composable RowScope.() -> Unit = {
        Text("忽略", color = inkSecondary, fontSize = 15.sp)
    }

    val permissionDeniedLambda: @Composable () -> Unit = {
        Text("定位权限未开启", color = inkPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold)
    }

    val watermarkHintLambda: @Composable () -> Unit = {
        Text(
            "水印中的地点、坐标需要定位权限，请在系统设置中开启。",
            color = inkSecondary, fontSize = 14.sp
        )
    }
}
