/*
 * Behaves like the First variant: each invoke calls onEditWatermark once.
 */
package com.zenvenor.fieldcam.ui.screens

class WatermarkStyleTransparentEditClickSecond(
    private val onEditWatermark: () -> Unit,
) : () -> Unit {
    override fun invoke() {
                onEditWatermark()
    }
}
