/*
 * Draw-scope lambda that covers the canvas with faint white 45-degree stripes, 28 px apart and 10
 * px thick.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal val DiagonalPreviewLines: DrawScope.() -> Unit = {
    var x = -size.height
    while (x < size.width + size.height) {
        drawLine(
            color = Color.White.copy(alpha = 0.12f),
            start = Offset(x, 0f),
            end = Offset(x + size.height, size.height),
            strokeWidth = 10f,
        )
        x += 28f
    }
}
