/*
 * Wires up ruler drag handling around one shared axis lock array: the start callback picks an
 * axis, each move reads it, and end or cancel resets it to -1.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal suspend fun PointerInputScope.detectRulerDrags(
    density: Density,
    crossXLatest: State<Float>,
    crossYLatest: State<Float>,
    dragAxisLock: IntArray,
    crossX: MutableState<Float>,
    crossY: MutableState<Float>,
) {
    // A press must land within 48dp of a crosshair line for that line's axis to win outright.
    val slopPx = with(density) { 48.dp.toPx() }
    detectDragGestures(
        onDragStart = DragAxisDecider(crossXLatest, crossYLatest, dragAxisLock, slopPx),
        onDragEnd = ResetDragAxisOnDragEnd(dragAxisLock),
        onDragCancel = ResetDragAxisOnDragCancel(dragAxisLock),
        onDrag = DragCrosshairUpdater(this, density, dragAxisLock, crossX, crossY),
    )
}
