/*
 * Carries the eight arguments of WatermarkStyleStackTime as a @Composable () -> Unit object.
 * Unlike the minimal and rounded-card wrappers, it has no footer callback. Each invoke forwards
 * the values captured at construction, unchanged and by name, so the object stays exactly as it
 * was built.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

class WatermarkStyleStackTimeContent(
    private val timeText: String,
    private val locationText: String,
    private val customName: String,
    private val customCompany: String,
    private val wm: WmOverlayUi,
    private val antiCounterfeitEnabled: Boolean,
    private val antiCounterfeitCode: String,
    private val onEditWatermark: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
                    WatermarkStyleStackTime(
                        timeText = timeText,
                        locationText = locationText,
                        customName = customName,
                        customCompany = customCompany,
                        wm = wm,
                        antiCounterfeitEnabled = antiCounterfeitEnabled,
                        antiCounterfeitCode = antiCounterfeitCode,
                        onEditWatermark = onEditWatermark,
                    )
    }
}
