/*
 * Turns pitch and roll readings into a two-axis spirit level. SpiritLevelEffect, created once,
 * writes the hasSensor, pitchDeg and rollDeg states. Each recomposition recomputes the level flag
 * from them, with a 1° tolerance on both axes. That flag keys a feedback effect and picks the
 * bubble colour, while bubbleShift maps tilt onto each vial so that 30° or more pins a bubble at
 * its limit.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.components.FieldCamSecondaryHeader
import com.zenvenor.fieldcam.ui.theme.accentRust
import com.zenvenor.fieldcam.ui.theme.accentRustLight
import com.zenvenor.fieldcam.ui.theme.accentSage
import com.zenvenor.fieldcam.ui.theme.inkPrimary
import com.zenvenor.fieldcam.ui.theme.inkSecondary
import com.zenvenor.fieldcam.ui.theme.paperCream
import kotlin.math.abs

/** Tilt, in degrees on each axis, within which the device counts as level. */
private const val LEVEL_TOLERANCE_DEG = 1f

/** Tilt at which a bubble reaches the end of its vial. */
private const val BUBBLE_RANGE_DEG = 30f

/** Level when both pitch and roll are within the tolerance. */
internal fun isLevel(pitchDeg: Float, rollDeg: Float): Boolean =
    abs(pitchDeg) <= LEVEL_TOLERANCE_DEG && abs(rollDeg) <= LEVEL_TOLERANCE_DEG

/**
 * 水平仪：圆形气泡显示双轴倾斜，横向气泡管显示横滚；变为水平时短振一次。
 */
@Composable
fun levelScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val hasSensor = remember { mutableStateOf(true) }
    val pitchDeg = remember { mutableStateOf(0f) }
    val rollDeg = remember { mutableStateOf(0f) }
    // The angles start at 0 (level) before the first reading, so that start gives no buzz.
    val wasLevel = remember { mutableStateOf(true) }
    DisposableEffect(Unit, effect = remember { SpiritLevelEffect(context, hasSensor, pitchDeg, rollDeg) })
    // Derived on every recomposition: for example, pitch 0.8 and roll -0.9 is level, while roll
    // 1.2 is not.
    val level = isLevel(pitchDeg.value, rollDeg.value)
    // Keyed on the flag, so the feedback runs only when the device crosses the tolerance, not on
    // every reading. wasLevel carries the previous result between runs.
    LaunchedEffect(level) { LevelChangeFeedback(level, context, wasLevel).vibrateOnLevelChange() }

    Column(Modifier.fillMaxSize().background(paperCream)) {
        FieldCamSecondaryHeader(title = "水平仪", onBack = onBack, subtitle = "双气泡校准", accent = accentRustLight)
        Column(
            Modifier.fillMaxWidth().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // hasSensor starts true, so the level is shown until the sensor effect reports
            // otherwise.
            if (!hasSensor.value) {
                Text("设备缺少加速度传感器，无法使用水平仪", color = inkSecondary, fontSize = 15.sp)
            } else {
                val bubbleColor = if (level) accentSage else accentRust
                // Round vial: the bubble moves against the tilt, x by roll and y by pitch.
                Canvas(Modifier.fillMaxWidth(0.8f).aspectRatio(1f)) {
                    // r fits the circle in the square canvas. A reach of 0.85r plus the 0.12r
                    // bubble radius keeps the bubble inside the rim at full tilt. For 15° of roll,
                    // 15 / 30 = 0.5, so the bubble sits 0.425r right of centre.
                    val r = size.minDimension / 2f
                    val c = center
                    drawCircle(inkSecondary, r, c, style = Stroke(2.dp.toPx()))
                    drawCircle(inkSecondary, r * 0.15f, c, style = Stroke(1.dp.toPx()))
                    val reach = r * 0.85f
                    drawCircle(
                        bubbleColor, r * 0.12f,
                        Offset(c.x + bubbleShift(rollDeg.value, reach), c.y + bubbleShift(pitchDeg.value, reach)),
                    )
                }
                // Long vial: roll only.
                Canvas(Modifier.fillMaxWidth().height(40.dp)) { drawTube(bubbleShift(rollDeg.value, size.width / 2f - size.height / 2f), bubbleColor) }
                // Adding 0f turns an exact negative zero into positive zero, so it prints 0.0
                // instead of -0.0.
                Text(
                    "俯仰 %.1f° · 横滚 %.1f°".format(pitchDeg.value + 0f, rollDeg.value + 0f),
                    color = inkPrimary,
                    fontSize = 20.sp,
                )
                Text(if (level) "已水平" else "未水平", color = bubbleColor, fontSize = 18.sp)
            }
        }
    }
}

/** Bubble offset from the vial centre for a tilt, capped at [reach]. */
private fun bubbleShift(tiltDeg: Float, reach: Float): Float =
    (tiltDeg / BUBBLE_RANGE_DEG).coerceIn(-1f, 1f) * reach

/**
 * A corner radius of half the height makes the outline a capsule. The caller passes reach = width
 * / 2 - height / 2, which puts the bubble centre at the middle of an end cap at full tilt, so the
 * 0.7r bubble stays within the rounded end.
 */
private fun DrawScope.drawTube(shift: Float, bubbleColor: Color) {
    val r = size.height / 2f
    drawRoundRect(inkSecondary, cornerRadius = CornerRadius(r, r), style = Stroke(2.dp.toPx()))
    drawCircle(bubbleColor, r * 0.7f, Offset(center.x + shift, center.y))
}
