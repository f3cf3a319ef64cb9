/*
 * Draws the protractor face into a DrawScope: a tinted upper semicircle with a stroked rim, ticks
 * every 5°, labels every 10°, a baseline, a vertical centre line and a needle at angleDeg.
 * Geometry comes from protractorGeometry with a 6 dp inset, which matches ProtractorDragGesture.
 * Each reading i is placed at screen angle 180 − i, and y is subtracted from the pivot because
 * canvas y grows downward. As a result, 0 sits at the left end and 180 at the right.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import android.graphics.Paint
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.theme.accentSage
import com.zenvenor.fieldcam.ui.theme.paperCream
import kotlin.math.cos
import kotlin.math.sin

internal class ProtractorDrawFunction(
    private val angleDeg: MutableState<Float>,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        val inset = with(drawScope) { 6.dp.toPx() }
        val g = protractorGeometry(drawScope.size.width, drawScope.size.height, inset)
        val pivot = g.pivot
        val radius = g.radius
        val arcTopLeft = Offset(pivot.x - radius, pivot.y - radius)
        val arcSize = Size(radius * 2, radius * 2)

        // 半透明扇形
        drawScope.drawArc(
            color = accentSage.copy(alpha = 0.22f),
            startAngle = 180f,
            sweepAngle = 180f,
            useCenter = true,
            topLeft = arcTopLeft,
            size = arcSize,
        )

        // 弧线描边
        drawScope.drawArc(
            color = tickColor.copy(alpha = 0.88f),
            startAngle = 180f,
            sweepAngle = 180f,
            useCenter = false,
            topLeft = arcTopLeft,
            size = arcSize,
            style = Stroke(width = with(drawScope) { 2.5.dp.toPx() }),
        )

        // 刻度线
        for (i in 0..180 step 5) {
            val isTen = i % 10 == 0
            val isThirty = i % 30 == 0
            val screenAngle = (180 - i).toDouble()
            val rad = Math.toRadians(screenAngle).toFloat()
            // Lengths are raw pixels: multiples of 30 get 20, other multiples of 10 get 14, and
            // the rest get 8. So i = 30, 40 and 45 give 20, 14 and 8.
            val tickLen = when {
                isThirty -> 20f
                isTen -> 14f
                else -> 8f
            }
            val alpha = if (isThirty) 1f else 0.75f
            val tickColor = tickColor.copy(alpha = alpha)
            // Each tick ends 2 px inside the radius, so all ticks share an outer edge and differ
            // only in how far they reach toward the pivot.
            drawScope.drawLine(
                color = tickColor,
                start = Offset(
                    x = pivot.x + (radius - tickLen) * cos(rad),
                    y = pivot.y - (radius - tickLen) * sin(rad),
                ),
                end = Offset(
                    x = pivot.x + (radius - 2f) * cos(rad),
                    y = pivot.y - (radius - 2f) * sin(rad),
                ),
                strokeWidth = if (isThirty) 2f else 1f,
            )
        }

        // 刻度数字
        val paint = Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            color = accentSage.toArgb()
            textSize = with(drawScope) { 11.sp.toPx() }
        }
        for (i in 0..180 step 10) {
            val rad = Math.toRadians((180 - i).toDouble()).toFloat()
            // Labels sit 30 px inside the radius, further in than the longest tick. The +4 px
            // shift, together with centred alignment, roughly centres the text vertically on that
            // point.
            val tx = pivot.x + (radius - 30f) * cos(rad)
            val ty = pivot.y - (radius - 30f) * sin(rad)
            drawScope.drawContext.canvas.nativeCanvas.drawText(
                i.toString(), tx, ty + 4f, paint,
            )
        }

        // 水平基线
        drawScope.drawLine(
            color = paperCream.copy(alpha = 0.72f),
            start = Offset(pivot.x - radius, pivot.y),
            end = Offset(pivot.x + radius, pivot.y),
            strokeWidth = with(drawScope) { 2.dp.toPx() },
        )

        // 垂直中轴
        drawScope.drawLine(
            color = paperCream.copy(alpha = 0.5f),
            start = pivot,
            end = Offset(pivot.x, pivot.y - radius),
            strokeWidth = with(drawScope) { 1.5.dp.toPx() },
        )

        // 指针
        val rad = Math.toRadians((180f - angleDeg.value).toDouble()).toFloat()
        drawScope.drawLine(
            color = needleColor,
            start = pivot,
            end = Offset(
                pivot.x + (radius - 12f) * cos(rad),
                pivot.y - (radius - 12f) * sin(rad),
            ),
            strokeWidth = with(drawScope) { 4.dp.toPx() },
        )
    }
}
