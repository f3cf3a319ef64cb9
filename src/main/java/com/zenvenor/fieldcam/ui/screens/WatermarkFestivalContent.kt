package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import java.util.Date

@Composable
fun WatermarkStyleFestival(
    bannerTitle: String,
    festivalTheme: WatermarkTemplateThumbTheme,
    timeText: String,
    locationText: String,
    customName: String,
    wm: WmOverlayUi,
    antiCounterfeitEnabled: Boolean,
    antiCounterfeitCode: String,
    onEditWatermark: () -> Unit
) {
    // remember keeps a single Date state across recompositions, so each tick replaces its value
    // instead of recreating it.
    val now = remember { mutableStateOf(Date()) }
    // Refreshes the clock every second while the time is shown.
    LaunchedEffect(wm.showTime) {
        // Keyed on wm.showTime, so toggling it cancels this loop and starts a new one, which
        // returns at once when the time is hidden.
        runWatermarkClock(wm, now)
    }
    FestivalWatermarkOverlay(
        bannerTitle = bannerTitle,
        festivalTheme = festivalTheme,
        timeText = timeText,
        locationText = locationText,
        customName = customName,
        wm = wm,
        antiCounterfeitEnabled = antiCounterfeitEnabled,
        antiCounterfeitCode = antiCounterfeitCode,
        onEditWatermark = WatermarkFestivalEditAction(onEditWatermark)
    )
}
