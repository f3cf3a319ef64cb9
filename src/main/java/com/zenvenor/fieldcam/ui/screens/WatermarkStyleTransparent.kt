/*
 * Draws a text overlay for the camera preview as a padded column: time, location, coordinates and
 * extra lines on top, then a row with a verification mark and the custom name and company, then an
 * optional anti-counterfeit code. Each element appears only when its flag in wm is set and, for
 * most, its text is not blank. Tapping the custom name or company calls onEditWatermark, and
 * tapping the placeholder calls onAddCustomFooter.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Being private, this composable can only be called from within this file.
 */
@Composable
private fun WatermarkStyleTransparent(
    timeText: String,
    locationText: String,
    customName: String,
    customCompany: String,
    wm: WmOverlayUi,
    antiCounterfeitEnabled: Boolean,
    antiCounterfeitCode: String,
    onEditWatermark: () -> Unit,
    onAddCustomFooter: () -> Unit
) {
    // 预览区水印叠加：时间地点、验证、自定义水印与防伪码
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        // The panel styling from watermarkPanel() is applied after fillMaxWidth, so it covers the
        // full width inside the outer padding.
        Column(
            modifier = Modifier.fillMaxWidth().watermarkPanel()
        ) {
            // 上部时间地点
            if (wm.showTime && timeText.isNotBlank()) {
                // Alpha and size drop line by line (0.8 at 12sp, then 0.6 at 10sp, then 0.55 at
                // 9sp), so the time stands out most.
                Text(timeText, color = Color.White.copy(0.8f), fontSize = 12.sp, style = watermarkTextStyle)
            }
            if (wm.showLocation && locationText.isNotBlank()) {
                Text(locationText, color = Color.White.copy(0.6f), fontSize = 10.sp, style = watermarkTextStyle)
            }
            if (wm.showCoordinates && wm.coordinatesText.isNotBlank()) {
                Text("经纬度：" + wm.coordinatesText, color = Color.White.copy(0.55f), fontSize = 9.sp, style = watermarkTextStyle)
            }
            // Extra lines are drawn in list order with no blank check, so an empty string still
            // adds an empty Text.
            wm.extraLines.forEach { line ->
                Text(line, color = Color.White.copy(0.55f), fontSize = 9.sp, style = watermarkTextStyle)
            }

            // This gap is always added, even when every line above is hidden.
            Spacer(Modifier.height(2.dp))

            // 中间：验证 + 自定义水印
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // With SpaceBetween, a shown banner sits at the left and the custom-text group is
                // pushed right; without the banner, the group sits at the start.
                if (wm.verificationBanner) {
                    Text(
                        "✓ 已验证",
                        color = WatermarkThemeColors.verifyCompose.copy(alpha = 0.7f),
                        fontSize = 9.sp,
                        style = watermarkTextStyle
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // When custom text is disabled, the inner Row stays empty and not even the
                    // placeholder is shown.
                    if (wm.customTextEnabled) {
                        if (customName.isNotBlank()) {
                            Text(
                                customName,
                                modifier = Modifier.clickable(onClick = onEditWatermark),
                                color = Color.White.copy(alpha = 0.7f),
                                fontSize = 11.sp,
                                style = watermarkTextStyle
                            )
                        }
                        if (customCompany.isNotBlank()) {
                            // The 8dp gap is tied to the company text, not the name, so a blank
                            // name leaves the company indented by 8dp.
                            Spacer(Modifier.width(8.dp))
                            Text(
                                customCompany,
                                modifier = Modifier.clickable(onClick = onEditWatermark),
                                color = Color.White.copy(alpha = 0.7f),
                                fontSize = 11.sp,
                                style = watermarkTextStyle
                            )
                        }
                        // The placeholder appears only when both name and company are blank, and
                        // it routes to onAddCustomFooter instead of the edit callback.
                        if (customName.isBlank() && customCompany.isBlank()) {
                            Text(
                                "添加自定义水印",
                                modifier = Modifier.clickable(onClick = onAddCustomFooter),
                                color = Color.White.copy(alpha = 0.55f),
                                fontSize = 9.sp,
                                style = watermarkTextStyle
                            )
                        }
                    }
                }
            }

            // 防伪码
            if (antiCounterfeitEnabled && antiCounterfeitCode.isNotBlank()) {
                // This spacer sits inside the condition, so no extra gap appears when the code is
                // hidden.
                Spacer(Modifier.height(2.dp))
                Text(
                    "防伪码：" + antiCounterfeitCode,
                    color = Color.White.copy(alpha = 0.45f),
                    fontSize = 8.sp,
                    style = watermarkTextStyle
                )
            }
        }
    }
}
