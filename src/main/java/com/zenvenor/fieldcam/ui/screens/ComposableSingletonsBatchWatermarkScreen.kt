/*
 * Holds three fixed composable lambdas in one object: two icons tinted from theme colors and a
 * text label, each created once when the object initializes and then reused by whoever reads it.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.theme.inkPrimary
import com.zenvenor.fieldcam.ui.theme.textTertiary

object ComposableSingletonsBatchWatermarkScreen {
    val settingsIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Tune,
            "留痕设置",
            tint = inkPrimary,
        )
    }
    /**
     * The RowScope receiver lets this lambda fill a Row-based content slot, such as a Material3
     * button; its text color is a fixed ARGB literal, not a theme value.
     */
    val clearButtonContent: @Composable RowScope.() -> Unit = {
        Text("清空", fontSize = 13.sp, color = Color(0xFFE53935))
    }
    /**
     * Sized explicitly to 18 dp, unlike the settings icon, which keeps the Icon default size.
     */
    val removeIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, "移除", modifier = Modifier.size(18.dp), tint = textTertiary)
    }
}
