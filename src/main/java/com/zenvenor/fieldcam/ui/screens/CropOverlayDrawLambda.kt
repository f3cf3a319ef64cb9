/*
 * Paints the crop editor from the current cropRect state. It dims everything outside the box, then
 * draws a white outline, a thirds grid and corner brackets on top, each layer using the same
 * rectangle read once per pass.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * 裁剪框绘制 lambda：遮暗外部区域 + 边框 + 三分线 + 角标。
 */
internal class CropOverlayDrawLambda(
    private val cropRect: MutableState<Rect>,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val cr = cropRect.value
        // Boxes 10 px or smaller in either dimension draw nothing, not even the dimming.
        if (cr.width > 10 && cr.height > 10) {
            val darkAlpha = 0.55f
            val darkColor = Color.Black.copy(alpha = darkAlpha)
            // Four bands cover the dim area without overlap: full-width strips above and below the
            // box, then side strips only as tall as the box. For a 1000×800 canvas and box
            // (100,200)-(600,500) they are 1000×200, 1000×300, 100×300 and 400×300.
            drawScope.drawRect(darkColor, Offset.Zero, Size(drawScope.size.width, cr.top))
            drawScope.drawRect(darkColor, Offset(0f, cr.bottom), Size(drawScope.size.width, drawScope.size.height - cr.bottom))
            drawScope.drawRect(darkColor, Offset(0f, cr.top), Size(cr.left, cr.height))
            drawScope.drawRect(darkColor, Offset(cr.right, cr.top), Size(drawScope.size.width - cr.right, cr.height))

            // The 2.5 px stroke is centred on the box edge, so half of its width lies inside the
            // crop area.
            drawScope.drawRect(
                Color.White,
                cr.topLeft,
                cr.size,
                style = Stroke(2.5f),
            )

            // Grid (rule of thirds)
            val thirdW = cr.width / 3f
            val thirdH = cr.height / 3f
            val gridColor = Color.White.copy(alpha = 0.4f)
            // Lines at one and two thirds split the box into nine equal cells; with a 300 px wide
            // box, the vertical lines sit at left+100 and left+200.
            for (i in 1..2) {
                val x = cr.left + thirdW * i
                drawScope.drawLine(gridColor, Offset(x, cr.top), Offset(x, cr.bottom), strokeWidth = 1f)
                val y = cr.top + thirdH * i
                drawScope.drawLine(gridColor, Offset(cr.left, y), Offset(cr.right, y), strokeWidth = 1f)
            }

            // Corner brackets
            val cornerLen = 20f
            val cornerColor = Color.White
            val cornerStroke = 4f
            // Each corner gets two 20 px strokes running inward along its two edges, giving eight
            // lines in all.
            drawScope.drawLine(cornerColor, cr.topLeft, Offset(cr.left + cornerLen, cr.top), strokeWidth = cornerStroke)
            drawScope.drawLine(cornerColor, cr.topLeft, Offset(cr.left, cr.top + cornerLen), strokeWidth = cornerStroke)
            drawScope.drawLine(cornerColor, Offset(cr.right, cr.top), Offset(cr.right - cornerLen, cr.top), strokeWidth = cornerStroke)
            drawScope.drawLine(cornerColor, Offset(cr.right, cr.top), Offset(cr.right, cr.top + cornerLen), strokeWidth = cornerStroke)
            drawScope.drawLine(cornerColor, Offset(cr.left, cr.bottom), Offset(cr.left + cornerLen, cr.bottom), strokeWidth = cornerStroke)
            drawScope.drawLine(cornerColor, Offset(cr.left, cr.bottom), Offset(cr.left, cr.bottom - cornerLen), strokeWidth = cornerStroke)
            drawScope.drawLine(cornerColor, Offset(cr.right, cr.bottom), Offset(cr.right - cornerLen, cr.bottom), strokeWidth = cornerStroke)
            drawScope.drawLine(cornerColor, Offset(cr.right, cr.bottom), Offset(cr.right, cr.bottom - cornerLen), strokeWidth = cornerStroke)
        }
    }
}
