/*
 * Clears the shared drag axis lock to -1 when a drag is cancelled.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

internal class ResetDragAxisOnDragCancel(
    private val dragAxisLock: IntArray,
) : () -> Unit {
    override fun invoke() {
        dragAxisLock[0] = -1
    }
}
