package com.zenvenor.fieldcam.ui.screens

// Intentionally does nothing.
internal object WatermarkOverlayNoOp : Function0<Unit> {
    /**
     * A single shared instance for callers that need a callback without an action.
     */
    override fun invoke() {
    }
}
