/*
 * Captures the seven arguments that WatermarkStyleSplitTime takes, with no company text and no
 * footer callback. It replays them unchanged each time this @Composable () -> Unit is invoked.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

class WatermarkStyleSplitTimeContent(
    private val timeText: String,
    private val locationText: String,
    private val customName: String,
    private val wm: WmOverlayUi,
    private val antiCounterfeitEnabled: Boolean,
    private val antiCounterfeitCode: String,
    private val onEditWatermark: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
                    // Runs during the composition of whatever invokes this object. onEditWatermark
                    // is handed on here, not called.
                    WatermarkStyleSplitTime(
                        timeText = timeText,
                        locationText = locationText,
                        customName = customName,
                        wm = wm,
                        antiCounterfeitEnabled = antiCounterfeitEnabled,
                        antiCounterfeitCode = antiCounterfeitCode,
                        onEditWatermark = onEditWatermark,
                    )
    }
}
