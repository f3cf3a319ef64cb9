/*
 * Applies each drag delta to the crosshair coordinate chosen by the shared axis lock, consuming
 * the event and clamping the new value inside the pointer area.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal class DragCrosshairUpdater(
    private val scope: PointerInputScope,
    private val density: Density,
    private val dragAxisLock: IntArray,
    private val crossX: MutableState<Float>,
    private val crossY: MutableState<Float>,
) : (PointerInputChange, Offset) -> Unit {

    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        change.consume()
        val h = scope.size.height.toFloat()
        // The Y floor is 52dp plus 8px, so 112px at density 2; the height must exceed that plus
        // 8px or coerceIn throws.
        val vp = with(density) { 52.dp.toPx() }
        val w = scope.size.width.toFloat()
        // Lock value -1, set after drag end or cancel, falls through and leaves both coordinates
        // unchanged.
        when (dragAxisLock[0]) {
            1 -> crossY.value = (crossY.value + dragAmount.y).coerceIn(vp + 8f, h - 8f)
            0 -> crossX.value = (crossX.value + dragAmount.x).coerceIn(8f, w - 4f)
            else -> Unit
        }
    }
}
