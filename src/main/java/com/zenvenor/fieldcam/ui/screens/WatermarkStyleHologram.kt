/*
 * Renders a camera watermark overlay as a composable with two sides. The left side stacks time,
 * location and coordinates above a verification badge. The right side holds a tappable round badge
 * and an optional anti-counterfeit code. Each text line appears only when its toggle is on and its
 * text is not blank, so missing data removes the line instead of leaving an empty row. Tapping the
 * badge calls onEditWatermark.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 全息感：垂直层叠时间+位置+经纬度 + 右侧自定义角标及防伪码。 */
@Composable
fun WatermarkStyleHologram(
    timeText: String,
    locationText: String,
    customName: String,
    customCompany: String,
    wm: WmOverlayUi,
    antiCounterfeitEnabled: Boolean,
    antiCounterfeitCode: String,
    onEditWatermark: () -> Unit,
    onAddCustomFooter: () -> Unit,
) {
    // Full-width outer box with 12dp horizontal and 8dp vertical padding, so the overlay never
    // touches the frame edges.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        // SpaceBetween pushes the info stack and the badge to opposite edges, and Bottom alignment
        // lines up their bottoms. The left side's weight(1f) takes all remaining width, so the
        // badge keeps its natural size.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            // 左侧信息栈
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.BottomStart
            ) {
                // Lines stack top-down in a fixed order: time, location, coordinates, then the
                // verification banner.
                Column(
                    modifier = Modifier.hologramInfoPanel(),
                    verticalArrangement = Arrangement.Top
                ) {
                    // Both the flag and non-blank text are required; with showTime true but
                    // timeText of only spaces, nothing is drawn.
                    if (wm.showTime && timeText.isNotBlank()) {
                        Text(
                            text = "时间：$timeText",
                            color = Color.White,
                            fontSize = 11.sp,
                            style = watermarkTextStyle
                        )
                    }
                    // Location has no label prefix, unlike time and coordinates. It is dimmed to
                    // 0.7 alpha and 10sp, a step below the time line.
                    if (wm.showLocation && locationText.isNotBlank()) {
                        Text(
                            text = locationText,
                            color = Color.White.copy(alpha = 0.7f),
                            fontSize = 10.sp,
                            style = watermarkTextStyle
                        )
                    }
                    // Coordinates are read from wm rather than from a parameter. They are the
                    // faintest and smallest line, at 0.6 alpha and 9sp.
                    if (wm.showCoordinates && wm.coordinatesText.isNotBlank()) {
                        Text(
                            text = "经纬度：${wm.coordinatesText}",
                            color = Color.White.copy(alpha = 0.6f),
                            fontSize = 9.sp,
                            style = watermarkTextStyle
                        )
                    }
                    // 验证状态徽章
                    VerificationBannerRow(wm.verificationBanner)
                }
            }

            // 右侧自定义角标
            Column(
                modifier = Modifier.hologramBadgePanel(),
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.Top
            ) {
                // A 24dp corner radius on a 48dp box is half its size, so the badge is a circle.
                // Clickable comes after clip and background, so the whole circle is the tap
                // target.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .background(Color(0x33FFFFFF))
                        .clickable { onEditWatermark() },
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        // Shows the custom name only when custom text is enabled and the name is
                        // non-blank; otherwise an add-watermark icon fills the badge.
                        if (wm.customTextEnabled && customName.isNotBlank()) {
                            Text(
                                text = customName,
                                color = Color.White,
                                fontSize = 8.sp,
                                style = watermarkTextStyle
                            )
                        } else {
                            Icon(
                                imageVector = CameraScreenIcons.addCustomWatermark,
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = Color.White
                            )
                        }
                        // The caption is always present and only switches wording with
                        // verificationBanner.
                        Text(
                            text = if (wm.verificationBanner) "已验证" else "水印",
                            color = Color.White.copy(alpha = 0.7f),
                            fontSize = 7.sp,
                            style = watermarkTextStyle
                        )
                    }
                }

                // The code line needs both the enabled flag and a non-blank code. The 4dp top
                // padding separates it from the circle above.
                if (antiCounterfeitEnabled && antiCounterfeitCode.isNotBlank()) {
                    Text(
                        text = "防伪码：$antiCounterfeitCode",
                        modifier = Modifier.padding(top = 4.dp),
                        color = Color.White.copy(alpha = 0.45f),
                        fontSize = 8.sp,
                        style = watermarkTextStyle
                    )
                }
            }
        }
    }
}
