/*
 * Composable entry point for the camera watermark overlay; it passes every parameter through,
 * unchanged, to CameraWatermarkOverlayHeader, which decides which layout is drawn.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

@Composable
internal fun CameraWatermarkOverlay(
    headerCardTitle: String?,
    headerCardTheme: WatermarkTemplateThumbTheme,
    festivalTheme: WatermarkTemplateThumbTheme,
    styleIndex: Int,
    timeText: String,
    locationText: String,
    customName: String,
    customCompany: String,
    wm: WmOverlayUi,
    antiCounterfeitEnabled: Boolean,
    antiCounterfeitCode: String,
    onEditWatermark: () -> Unit,
    onAddCustomFooter: () -> Unit,
) {
    // Arguments are named, so their order here has no effect; a new parameter must be added both
    // here and to the header's signature.
    CameraWatermarkOverlayHeader(
        headerCardTitle = headerCardTitle,
        styleIndex = styleIndex,
        timeText = timeText,
        locationText = locationText,
        customName = customName,
        customCompany = customCompany,
        wm = wm,
        antiCounterfeitEnabled = antiCounterfeitEnabled,
        antiCounterfeitCode = antiCounterfeitCode,
        onEditWatermark = onEditWatermark,
        onAddCustomFooter = onAddCustomFooter,
        festivalTheme = festivalTheme,
        headerCardTheme = headerCardTheme,
    )
}
