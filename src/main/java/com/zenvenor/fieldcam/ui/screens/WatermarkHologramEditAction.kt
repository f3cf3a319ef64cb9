/*
 * A callable wrapper whose invocation just runs the given watermark edit callback.
 */
package com.zenvenor.fieldcam.ui.screens

internal class WatermarkHologramEditAction(
    private val onEditWatermark: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onEditWatermark()
    }
}
