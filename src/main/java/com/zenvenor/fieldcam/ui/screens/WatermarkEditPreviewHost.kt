/*
 * Holds one set of watermark preview inputs (texts, show flags, footer, anti-counterfeit settings
 * and extra lines) and renders WatermarkEditPreview with them. The fields are plain immutable
 * values, not State, so every call to invoke shows the same values and a new host is needed to
 * show changed ones.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class WatermarkEditPreviewHost(
    private val modifier: Modifier,
    private val timeText: String,
    private val locationText: String,
    private val coordinatesText: String,
    private val customName: String,
    private val customCompany: String,
    private val wmShowTime: Boolean,
    private val wmShowLocation: Boolean,
    private val wmShowCoordinates: Boolean,
    private val wmShowVerificationBanner: Boolean,
    private val wmCustomTextEnabled: Boolean,
    private val showFooterBrand: Boolean,
    private val footerDisplay: String,
    private val antiCounterfeitEnabled: Boolean,
    private val antiCounterfeitCode: String,
    private val extraLines: List<String>,
) {
@Composable
operator fun invoke() {
    // Arguments are positional, so their order must match WatermarkEditPreview's parameters
    // exactly; swapping two Booleans or two Strings would still compile.
    WatermarkEditPreview(
        modifier,
        timeText,
        locationText,
        coordinatesText,
        customName,
        customCompany,
        wmShowTime,
        wmShowLocation,
        wmShowCoordinates,
        wmShowVerificationBanner,
        wmCustomTextEnabled,
        showFooterBrand,
        footerDisplay,
        antiCounterfeitEnabled,
        antiCounterfeitCode,
        extraLines,
    )
}
}
