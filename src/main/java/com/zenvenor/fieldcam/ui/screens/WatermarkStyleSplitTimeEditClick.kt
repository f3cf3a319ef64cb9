/*
 * A plain () -> Unit whose every invoke calls onEditWatermark once.
 */
package com.zenvenor.fieldcam.ui.screens

class WatermarkStyleSplitTimeEditClick(
    private val onEditWatermark: () -> Unit,
) : () -> Unit {
    override fun invoke() {
                        onEditWatermark()
    }
}
