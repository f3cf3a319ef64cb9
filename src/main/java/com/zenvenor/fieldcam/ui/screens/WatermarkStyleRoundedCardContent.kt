/*
 * Packages the nine arguments of WatermarkStyleRoundedCard, including both callbacks, as an object
 * of type @Composable () -> Unit, so it can stand in for a composable lambda. The values are fixed
 * at construction and passed through by name on every invoke. Callers therefore build a new
 * instance when any of them changes.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

class WatermarkStyleRoundedCardContent(
    private val timeText: String,
    private val locationText: String,
    private val customName: String,
    private val customCompany: String,
    private val wm: WmOverlayUi,
    private val antiCounterfeitEnabled: Boolean,
    private val antiCounterfeitCode: String,
    private val onEditWatermark: () -> Unit,
    private val onAddCustomFooter: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
                    WatermarkStyleRoundedCard(
                        timeText = timeText,
                        locationText = locationText,
                        customName = customName,
                        customCompany = customCompany,
                        wm = wm,
                        antiCounterfeitEnabled = antiCounterfeitEnabled,
                        antiCounterfeitCode = antiCounterfeitCode,
                        onEditWatermark = onEditWatermark,
                        onAddCustomFooter = onAddCustomFooter,
                    )
    }
}
