/*
 * A function object that forwards each call to the supplied watermark edit callback.
 */
package com.zenvenor.fieldcam.ui.screens

internal class WatermarkFestivalEditAction(
    private val onEditWatermark: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onEditWatermark()
    }
}
