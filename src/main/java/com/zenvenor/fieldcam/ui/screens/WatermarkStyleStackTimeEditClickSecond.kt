package com.zenvenor.fieldcam.ui.screens

/**
 * Only calls onEditWatermark, the same as WatermarkStyleStackTimeEditClick does.
 */
class WatermarkStyleStackTimeEditClickSecond(
    private val onEditWatermark: () -> Unit,
) : () -> Unit {
    override fun invoke() {
                        onEditWatermark()
    }
}
