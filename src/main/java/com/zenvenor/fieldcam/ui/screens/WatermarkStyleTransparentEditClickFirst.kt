/*
 * Forwards each invoke to onEditWatermark and fits wherever () -> Unit does.
 */
package com.zenvenor.fieldcam.ui.screens

class WatermarkStyleTransparentEditClickFirst(
    private val onEditWatermark: () -> Unit,
) : () -> Unit {
    override fun invoke() {
                onEditWatermark()
    }
}
