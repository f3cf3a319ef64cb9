/*
 * Each call of this () -> Unit calls onEditWatermark once, nothing more.
 */
package com.zenvenor.fieldcam.ui.screens

class WatermarkStyleStackTimeEditClick(
    private val onEditWatermark: () -> Unit,
) : () -> Unit {
    override fun invoke() {
                        onEditWatermark()
    }
}
