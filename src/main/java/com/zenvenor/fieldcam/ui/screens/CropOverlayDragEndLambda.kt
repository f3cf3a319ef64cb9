/*
 * Resets the drag edge to 0 at drag end, so stray deltas change nothing.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal fun CropOverlayOnDragEnd(dragEdge: MutableState<Int>) = {
    dragEdge.value = 0
}
