/*
 * Renders a fixed, bold, 17sp text label in the theme's primary ink colour; it takes no parameters
 * and keeps no state.
 */
package com.zenvenor.fieldcam.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.theme.inkPrimary

@Composable
fun LocationUnavailableLabel() {
    Text(
        text = "无法获取定位",
        color = inkPrimary,
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold,
    )
}
