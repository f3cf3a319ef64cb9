/*
 * Builds the drag handler, which moves only the crop sides whose bits are set in dragEdge by the
 * drag delta, clamps them, and writes back a new Rect.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * The event is consumed so that other gesture handlers do not also act on it. Left and right are
 * never both set, nor top and bottom. Example: left 100, right 300, image left 50, dx -150 gives
 * 50.
 */
internal fun CropOverlayOnDrag(
    cropRect: MutableState<Rect>,
    imgRect: Rect,
    dragEdge: MutableState<Int>,
) = { change: PointerInputChange, dragAmount: Offset ->
    change.consume()
    val rect = cropRect.value
    val dx = dragAmount.x
    val dy = dragAmount.y

    var left = rect.left
    var right = rect.right
    var top = rect.top
    var bottom = rect.bottom

    // Keep the crop inside the image and at least 40px wide and tall
    if (dragEdge.value and 1 != 0) left = (left + dx).coerceIn(imgRect.left, right - 40f)
    if (dragEdge.value and 2 != 0) right = (right + dx).coerceIn(left + 40f, imgRect.right)
    if (dragEdge.value and 4 != 0) top = (top + dy).coerceIn(imgRect.top, bottom - 40f)
    if (dragEdge.value and 8 != 0) bottom = (bottom + dy).coerceIn(top + 40f, imgRect.bottom)

    cropRect.value = Rect(left, top, right, bottom)
}
