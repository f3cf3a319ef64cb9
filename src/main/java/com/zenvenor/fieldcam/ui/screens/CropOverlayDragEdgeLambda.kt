/*
 * Builds a drag-start handler that decides which crop edges a touch grabs, by comparing the touch
 * point against each side of the current crop within touchZone. The resulting bit code is stored
 * in shared state for the drag handler to read.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

import kotlin.math.abs

// Edge bits: 1 = left, 2 = right, 4 = top, 8 = bottom; corners combine two bits
internal fun CropOverlayOnDragEdge(
    cropRect: MutableState<Rect>,
    dragEdge: MutableState<Int>,
    touchZone: Float,
) = { offset: Offset ->
    val r = cropRect.value
    val nearLeft = abs(offset.x - r.left) < touchZone
    val nearRight = abs(offset.x - r.right) < touchZone
    val nearTop = abs(offset.y - r.top) < touchZone
    val nearBottom = abs(offset.y - r.bottom) < touchZone
    val inside = offset.x > r.left && offset.x < r.right && offset.y > r.top && offset.y < r.bottom

    dragEdge.value = when {
        // Corners are tested before single edges, so a point near two sides grabs both. With
        // touchZone 20 and a touch 5px from the left and top, the result is 5.
        nearLeft && nearTop -> 5
        nearLeft && nearBottom -> 9
        nearRight && nearTop -> 6
        nearRight && nearBottom -> 10
        // A touch beyond touchZone from every side gives 0, and later drags then leave the crop
        // unchanged.
        nearLeft -> 1
        nearRight -> 2
        nearTop -> 4
        nearBottom -> 8
        else -> 0
    }
}
