package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.WmStackDateStyle
import com.zenvenor.fieldcam.camera.WmStackPrimary

/**
 * The watermark settings the live overlay draws with, taken once per change of any of them. The
 * constructor uses the settings' names; the overlay composables read the short names below.
 */
data class WmOverlayUi(
    val coordinatesText: String,
    val showTimeOfCapture: Boolean,
    val showLocationAddress: Boolean,
    val showGpsCoordinates: Boolean,
    val showVerificationBanner: Boolean,
    val showWatermarkBadge: Boolean,
    val footerBrandText: String,
    val wmFontScale: Float,
    val wmCustomTextEnabled: Boolean,
    val extraWatermarkLines: List<String>,
    val wmShowSecondsInTime: Boolean,
    val wmStackPrimary: WmStackPrimary,
    val wmStackDateStyle: WmStackDateStyle,
    val wmWeatherText: String,
    val wmWeatherDetailText: String,
    val wmOverlayTitle: String,
    val headerCardEffectTitle: String?,
) {
    val showTime: Boolean get() = showTimeOfCapture
    val showLocation: Boolean get() = showLocationAddress
    val showCoordinates: Boolean get() = showGpsCoordinates
    val verificationBanner: Boolean get() = showVerificationBanner
    val customTextEnabled: Boolean get() = wmCustomTextEnabled
    val extraLines: List<String> get() = extraWatermarkLines
    val stackPrimary: WmStackPrimary get() = wmStackPrimary
    val overlayTitle: String get() = wmOverlayTitle
    /** The header card's accent line (the custom name in accent mode), or null. */
    val headerCardBodyAccent: String? get() = headerCardEffectTitle
}
