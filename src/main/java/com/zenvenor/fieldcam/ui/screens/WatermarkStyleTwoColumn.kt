/*
 * Draws a two-column watermark overlay. The top row pairs the capture time on the left with the
 * custom name on the right. A second row stacks the location, coordinates and extra lines beside
 * the custom company, followed by the verification banner and an optional anti-counterfeit code.
 * Each item shows only when its flag is on and its text is not blank. Tapping the name or the
 * company calls onEditWatermark.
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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun WatermarkStyleTwoColumn(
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
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 12.dp, vertical = 10.dp)) {
        Column(modifier = Modifier.fillMaxWidth().watermarkContainer()) {
            // SpaceBetween puts the time column at the start and the name column at the end, so
            // the name stays right-aligned even when the time column is empty.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                Column {
                    // Both the flag and non-blank text are required, so the small label never
                    // appears without a value under it.
                    if (wm.showTime && timeText.isNotBlank()) {
                        Text(text = "时间", color = Color.White.copy(alpha = 0.6f), fontSize = 10.sp, style = watermarkTextStyle)
                        Text(text = timeText, color = Color.White, fontSize = 12.sp, style = watermarkTextStyle)
                    }
                }
                Column(horizontalAlignment = Alignment.End) {
                    // The name and its label share one condition with the company below:
                    // wm.customTextEnabled gates both, and each also needs its own non-blank text.
                    if (wm.customTextEnabled && customName.isNotBlank()) {
                        Text(text = "姓名", color = Color.White.copy(alpha = 0.6f), fontSize = 10.sp, style = watermarkTextStyle)
                        Text(
                            text = customName,
                            color = Color.White,
                            fontSize = 12.sp,
                            modifier = Modifier.drawUnderline().clickable { onEditWatermark() },
                            style = watermarkTextStyle,
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                // weight(1f) gives this column whatever width the company text leaves over. Long
                // location or coordinate text then wraps instead of pushing the company off the
                // row.
                Column(modifier = Modifier.weight(1f)) {
                    if (wm.showLocation && locationText.isNotBlank()) {
                        Text(text = locationText, color = Color.White.copy(alpha = 0.7f), fontSize = 10.sp, style = watermarkTextStyle)
                    }
                    if (wm.showCoordinates && wm.coordinatesText.isNotBlank()) {
                        Text(text = "经纬度：${wm.coordinatesText}", color = Color.White.copy(alpha = 0.6f), fontSize = 9.sp, style = watermarkTextStyle)
                    }
                    // Extra lines are drawn in list order, one Text each, and an empty list adds
                    // nothing.
                    for (line in wm.extraLines) {
                        Text(text = line, color = Color.White.copy(alpha = 0.6f), fontSize = 9.sp, style = watermarkTextStyle)
                    }
                }
                if (wm.customTextEnabled && customCompany.isNotBlank()) {
                    Text(
                        text = customCompany,
                        color = Color.White,
                        fontSize = 11.sp,
                        modifier = Modifier.drawUnderline().clickable { onEditWatermark() },
                        style = watermarkTextStyle,
                    )
                }
            }
            // The banner is placed between the detail rows and the anti-counterfeit code, and
            // wm.verificationBanner is passed without any check here.
            VerificationBannerRow(wm.verificationBanner)
            if (antiCounterfeitEnabled && antiCounterfeitCode.isNotBlank()) {
                Text(
                    text = "防伪码：$antiCounterfeitCode",
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 8.sp,
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .fillMaxWidth()
                        .wrapContentWidth(Alignment.End),
                    style = watermarkTextStyle,
                )
            }
        }
    }
}
