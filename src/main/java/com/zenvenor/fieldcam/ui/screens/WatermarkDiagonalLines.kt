/*
 * Draws faint white 45-degree stripes across the whole canvas, starting at x equal to minus the
 * height so the first stripe ends at the bottom-left corner.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object WatermarkDiagonalLines : Function1<DrawScope, Unit> {
    override fun invoke(canvas: DrawScope) {
        // The 36 and 8 floors keep the loop finite and the stripes visible; a 300-pixel short side
        // gives spacing 42 and width 8.
        val spacing = (canvas.size.minDimension * 0.14f).coerceAtLeast(36f)
        val lineW = (canvas.size.minDimension * 0.025f).coerceAtLeast(8f)
        var x = -canvas.size.height
        while (x < canvas.size.height + canvas.size.width) {
            canvas.drawLine(
                color = Color.White.copy(alpha = 0.12f),
                start = Offset(x, 0f),
                end = Offset(x + canvas.size.height, canvas.size.height),
                strokeWidth = lineW,
            )
            x += spacing
        }
    }
}
