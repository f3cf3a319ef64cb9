/*
 * Draws the compass face onto a DrawScope in three layers. First come an unrotated halo and face
 * fill. Then the rim, inner ring, ticks and text labels are drawn inside a saved canvas state
 * rotated by the negated dial angle. Last, after the restore, a needle and hub are drawn that
 * always point up the screen. The save and restore must stay paired around the rotated block, or
 * the rotation would also turn the needle. Besides the angle passed in, the drawer keeps no state
 * between calls.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.theme.paperCream
import kotlin.math.cos
import kotlin.math.sin

/**
 * 表盘绘制逻辑，供 [CompassDial] 的 Canvas 调用。
 */
internal class CompassDialDrawer(
    private val dialRotationDeg: Float
) : (DrawScope) -> Unit {

    /**
     * The centre is the middle of the draw area. The radius comes from the shorter side minus a
     * 20dp inset, which leaves room for the halo drawn 10dp beyond it. For example, 300×200 px at
     * density 1 gives cx 150, cy 100, radius 80 and halo 90.
     */
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
        val cx = size.width / 2f
        val cy = size.height / 2f
        val radius = minOf(size.width, size.height) / 2f - 20.dp.toPx()

        // 外环静态：高光 + 表盘底色（不随拨盘转动）
        drawCircle(
            color = paperCream.copy(alpha = 0.05f),
            radius = radius + 10.dp.toPx(),
            center = Offset(cx, cy)
        )
        // The face fill is a plain circle and so is unaffected by rotation, which is why it can be
        // drawn before the transform.
        drawCircle(
            color = dialFaceColor,
            radius = radius,
            center = Offset(cx, cy)
        )
        // 仅刻度与汉字随拨盘旋转（指针不旋转）
        val rotDeg = -dialRotationDeg
        // The dial turns opposite to the angle. For example, dialRotationDeg 90 rotates the marks
        // 90° counterclockwise, which brings the 90° mark from the right edge to the top. The save
        // here is undone by the later restore.
        drawContext.canvas.save()
        drawContext.transform.rotate(rotDeg, Offset(cx, cy))
        drawCircle(
            color = paperCream.copy(alpha = 0.18f),
            radius = radius,
            center = Offset(cx, cy),
            style = Stroke(width = 1.5.dp.toPx())
        )
        drawCircle(
            color = ringColor.copy(alpha = 0.35f),
            radius = radius * 0.72f,
            center = Offset(cx, cy),
            style = Stroke(width = 1.dp.toPx())
        )

        // 刻度（5° 一档）
        for (deg in 0..359 step 5) {
            // Angles run clockwise from the top. Because screen y grows downward, x uses cx +
            // r·sin and y uses cy − r·cos. For example, deg 90 gives sin 1 and cos 0, a point
            // straight right of the centre.
            val rad = Math.toRadians(deg.toDouble()).toFloat()
            // The when branches check major first, so each mid tick is a multiple of 10 that is
            // not a multiple of 30. The 72 ticks split into 12 major, 24 mid and 36 minor; for
            // example, 60 is major, 40 is mid and 35 is minor.
            val isMajor = deg % 30 == 0
            val isMid = deg % 10 == 0
            val tickLen = when {
                isMajor -> 18.dp.toPx()
                isMid -> 11.dp.toPx()
                else -> 6.dp.toPx()
            }
            val alpha = when {
                isMajor -> 0.92f
                isMid -> 0.52f
                else -> 0.26f
            }
            // Stroke width is in raw pixels, while tick lengths are in dp.
            val strokeW = if (isMajor) 2.5f else 1f
            val tickColor = paperCream.copy(alpha = alpha)
            // Each tick runs inward from 3 px inside the rim to tickLen inside. For example, with
            // radius 80 a major tick spans radius 62 to 77.
            val p1 = Offset(
                cx + (radius - tickLen) * sin(rad),
                cy - (radius - tickLen) * cos(rad)
            )
            val p2 = Offset(
                cx + (radius - 3f) * sin(rad),
                cy - (radius - 3f) * cos(rad)
            )
            drawLine(tickColor, p1, p2, strokeWidth = strokeW)
        }

        // 文字使用 nativeCanvas 绘制
        val native = drawContext.canvas.nativeCanvas
        // With CENTER alignment, x is the horizontal middle of the text. drawText treats y as the
        // baseline, so the +5f and +10f pixel offsets shift each label down.
        val paint = android.graphics.Paint().apply {
            isAntiAlias = true
            textAlign = android.graphics.Paint.Align.CENTER
        }
        // 斜向文字：四个 45° 方向
        val diagLabels = listOf(
            45f to "\u4e1c\u5317",
            135f to "\u4e1c\u5357",
            225f to "\u897f\u5357",
            315f to "\u897f\u5317"
        )
        // Size and colour are set once for all four diagonal labels. The main-label loop then
        // overwrites size, colour and typeface on every iteration.
        paint.textSize = 13.sp.toPx()
        paint.color = android.graphics.Color.argb(170, 245, 239, 228)
        for ((deg, label) in diagLabels) {
            val rad = Math.toRadians(deg.toDouble()).toFloat()
            // Diagonal labels sit 40dp inside the rim and main labels 56dp inside, both inward of
            // the 18dp major ticks.
            val r = radius - 40.dp.toPx()
            val x = cx + r * sin(rad)
            val y = cy - r * cos(rad)
            native.drawText(label, x, y + 5f, paint)
        }
        // 主方向汉字
        val mainLabels = listOf(
            0f to ("\u5317" to northColor),
            90f to ("\u4e1c" to paperCream),
            180f to ("\u5357" to paperCream),
            270f to ("\u897f" to paperCream)
        )
        for ((deg, pair) in mainLabels) {
            val (label, tint) = pair
            val rad = Math.toRadians(deg.toDouble()).toFloat()
            val r = radius - 56.dp.toPx()
            val x = cx + r * sin(rad)
            val y = cy - r * cos(rad)
            // The 0° label is larger, at 28sp against 24sp, and takes northColor, while the other
            // three use paperCream.
            paint.textSize = if (deg == 0f) 28.sp.toPx() else 24.sp.toPx()
            paint.color = tint.toArgb()
            // Bold is set only here, and the diagonal labels are drawn first, so they keep the
            // Paint's default typeface.
            paint.typeface = android.graphics.Typeface.DEFAULT_BOLD
            native.drawText(label, x, y + 10f, paint)
        }
        // Pops the rotation, so everything drawn below is in unrotated screen space.
        drawContext.canvas.restore()
        // 确保 transform 与 canvas 栈恢复，避免影响后续绘制
        drawContext.size = size

        // 中心指针：固定指北，不随拨盘转动
        val needle = Path().apply {
            // A dart shape: the tip is 26dp above centre, the base corners are 14dp to each side
            // and 12dp below, and a notch sits 6dp below centre.
            moveTo(cx, cy - 26.dp.toPx())
            lineTo(cx - 14.dp.toPx(), cy + 12.dp.toPx())
            lineTo(cx, cy + 6.dp.toPx())
            lineTo(cx + 14.dp.toPx(), cy + 12.dp.toPx())
            close()
        }
        // The same path is filled first and then outlined, so the outline lies on top of the fill.
        drawPath(needle, color = northColor)
        drawPath(
            needle,
            color = paperCream.copy(alpha = 0.25f),
            style = Stroke(width = 1.5.dp.toPx())
        )

        // 水泡轴
        drawCircle(
            color = hubColor,
            radius = 6.dp.toPx(),
            center = Offset(cx, cy)
        )
        // The hub outline is drawn over its fill at the same 6dp radius.
        drawCircle(
            color = paperCream.copy(alpha = 0.5f),
            radius = 6.dp.toPx(),
            center = Offset(cx, cy),
            style = Stroke(width = 1.dp.toPx())
        )
        }
    }
}
