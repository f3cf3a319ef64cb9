/*
 * Draws a millimetre ruler along the line at rulerThickness, counting leftward from the right
 * edge, and another down the right edge from that line, with longer ticks every 5 mm and numbered
 * ones every 10 mm. Once crosshairReady is true it adds crosshair lines at crossX and crossY. It
 * also adds two readout pills: centimetres from the crosshair to the right edge, and centimetres
 * down from the top ruler line. Each call reads the MutableStates afresh, so a redraw after they
 * change moves the crosshair.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.theme.accentRust
import com.zenvenor.fieldcam.ui.theme.accentSage
import com.zenvenor.fieldcam.ui.theme.inkMuted
import com.zenvenor.fieldcam.ui.theme.inkPrimary
import com.zenvenor.fieldcam.ui.theme.inkSecondary

/**
 * Tick spacing uses pxPerMmX and pxPerMmY while the readouts use xdpi and ydpi, so ticks and
 * readouts agree only when pxPerMm equals dpi / 25.4.
 */
internal class RulerDrawer(
    private val rulerThickness: Float,
    private val xdpi: Float,
    private val ydpi: Float,
    private val pxPerMmX: Float,
    private val pxPerMmY: Float,
    private val crosshairReady: MutableState<Boolean>,
    private val crossX: MutableState<Float>,
    private val crossY: MutableState<Float>,
) : (DrawScope) -> Unit {

    override fun invoke(canvas: DrawScope) {
        val w = canvas.size.width
        val h = canvas.size.height
        val rt = rulerThickness
        val endX = w - 1f
        // Pixel distance divided by dots per inch, then inches converted to centimetres
        val cmXUp = if (crosshairReady.value) ((endX - crossX.value) / xdpi * 2.54f).coerceAtLeast(0f) else 0f
        // Measured down from the ruler line rt, not from the canvas top; a crosshair above rt
        // reads 0.
        val cmYLeft = if (crosshairReady.value) ((crossY.value - rt) / ydpi * 2.54f).coerceAtLeast(0f) else 0f

        val s = canvas.run { 16.dp.toPx() }
        val m = canvas.run { 24.dp.toPx() }
        val l = canvas.run { 34.dp.toPx() }

        canvas.drawLine(
            color = inkSecondary,
            start = Offset(0f, rt),
            end = Offset(endX, rt),
            strokeWidth = 2f,
        )

        // i is millimetres from the right edge. Example: width 1000 and pxPerMmX 10 put tick i at
        // x = 999 − 10i; i = 99 lands at 9, and i = 100 at −1 ends the loop, giving 100 ticks
        // labelled 1 to 9.
        var i = 0
        while (true) {
            val x = endX - i * pxPerMmX
            if (x < 0f) break
            val major = (i % 10) == 0
            val mid = (i % 5) == 0 && !major
            val len = when {
                major -> l
                mid -> m
                else -> s
            }
            val tickWidth = when {
                major -> 2.2f
                mid -> 1.6f
                else -> 1.3f
            }
            canvas.drawLine(
                color = when {
                    major -> inkPrimary
                    mid -> inkSecondary
                    else -> inkMuted
                },
                start = Offset(x, rt),
                end = Offset(x, rt - len),
                strokeWidth = tickWidth,
            )
            if (major) {
                val cmLabel = i / 10
                // Skips the 0 label at the right-edge origin and any label within 8 px of the left
                // edge, where centred text would clip.
                if (cmLabel > 0 && x > 8f) {
                    val cnx = canvas.drawContext.canvas.nativeCanvas
                    val paint = Paint().apply {
                        color = inkPrimary.toArgb()
                        textSize = canvas.run { 11.sp.toPx() }
                        isAntiAlias = true
                    }
                    val txt = cmLabel.toString()
                    val tw = paint.measureText(txt)
                    cnx.drawText(txt, x - tw / 2f, rt - l - 6f, paint)
                }
            }
            i++
        }

        canvas.drawLine(
            color = inkSecondary,
            start = Offset(endX, rt),
            end = Offset(endX, h),
            strokeWidth = 2f,
        )

        // j counts millimetres downward from the ruler line rt, and the loop ends once y passes
        // the bottom edge.
        var j = 0
        while (true) {
            val y = rt + j * pxPerMmY
            if (y > h) break
            val major = (j % 10) == 0
            val mid = (j % 5) == 0 && !major
            val len = when {
                major -> l
                mid -> m
                else -> s
            }
            val tickWidth = when {
                major -> 2.2f
                mid -> 1.6f
                else -> 1.3f
            }
            canvas.drawLine(
                color = when {
                    major -> inkPrimary
                    mid -> inkSecondary
                    else -> inkMuted
                },
                start = Offset(endX, y),
                end = Offset(endX - len, y),
                strokeWidth = tickWidth,
            )
            if (major) {
                val cmLabel = j / 10
                // Skips the 0 label at the corner and labels within 16 px of the bottom.
                if (cmLabel > 0 && y < h - 16f) {
                    val cnx = canvas.drawContext.canvas.nativeCanvas
                    val p = Paint().apply {
                        color = inkPrimary.toArgb()
                        textSize = canvas.run { 11.sp.toPx() }
                        isAntiAlias = true
                    }
                    val txt = cmLabel.toString()
                    val tw = p.measureText(txt)
                    // Right-aligned 8 px left of a major tick's end, and never placed left of x =
                    // 2.
                    cnx.drawText(txt, (endX - l - 8f - tw).coerceAtLeast(2f), y + 4f, p)
                }
            }
            j++
        }

        if (!crosshairReady.value) return
        val ch = accentSage
        canvas.drawLine(ch, Offset(crossX.value, 0f), Offset(crossX.value, h), strokeWidth = canvas.run { 2.dp.toPx() })
        canvas.drawLine(ch, Offset(0f, crossY.value), Offset(endX, crossY.value), strokeWidth = canvas.run { 2.dp.toPx() })

        val ptxt = Paint().apply {
            isAntiAlias = true
            color = Color.White.toArgb()
            textSize = canvas.run { 13.sp.toPx() }
            typeface = Typeface.DEFAULT_BOLD
        }
        val pbg = Paint().apply {
            isAntiAlias = true
            color = accentRust.toArgb()
            style = Paint.Style.FILL
        }
        val padX = canvas.run { 10.dp.toPx() }
        val padY = canvas.run { 5.dp.toPx() }
        val corner = canvas.run { 8.dp.toPx() }
        val t1 = "%.2f".format(cmXUp) + "cm"
        val tw1 = ptxt.measureText(t1)
        // The horizontal readout pill is centred on crossX, 12 dp below crossY, and kept 4 px in
        // from both side edges.
        val bgX1 = (crossX.value - tw1 / 2f - padX).coerceIn(4f, w - tw1 - padX * 2f - 4f)
        val bgY1 = crossY.value + canvas.run { 12.dp.toPx() }
        val r1 = RectF(bgX1, bgY1, bgX1 + tw1 + padX * 2f, bgY1 + ptxt.textSize + padY * 2f)
        canvas.drawContext.canvas.nativeCanvas.drawRoundRect(r1, corner, corner, pbg)
        // The baseline sits padY plus the font descent above the pill bottom, so descenders stay
        // inside the fill.
        canvas.drawContext.canvas.nativeCanvas.drawText(t1, r1.left + padX, r1.bottom - padY - ptxt.fontMetrics.descent, ptxt)

        val t2 = "%.2f".format(cmYLeft) + "cm"
        // Unlike tw1, tw2 already includes both paddings, so it is the full pill width.
        val tw2 = ptxt.measureText(t2) + padX * 2f
        val th = ptxt.textSize + padY * 2f
        // The vertical readout pill sits 10 dp left of the vertical line, centred on crossY, and
        // stays 4 px below the ruler line and above the bottom.
        val bgX2 = (crossX.value - tw2 - canvas.run { 10.dp.toPx() }).coerceIn(4f, endX - tw2 - 8f)
        val bgY2 = (crossY.value - th / 2f).coerceIn(rt + 4f, h - th - 4f)
        val r2 = RectF(bgX2, bgY2, bgX2 + tw2, bgY2 + th)
        canvas.drawContext.canvas.nativeCanvas.drawRoundRect(r2, corner, corner, pbg)
        canvas.drawContext.canvas.nativeCanvas.drawText(t2, r2.left + padX, r2.bottom - padY - ptxt.fontMetrics.descent, ptxt)
    }
}
