/*
 * Clears the shared drag axis lock to -1 when a drag ends normally.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

internal class ResetDragAxisOnDragEnd(
    private val dragAxisLock: IntArray,
) : () -> Unit {
    override fun invoke() {
        dragAxisLock[0] = -1
    }
}
