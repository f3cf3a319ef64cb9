/*
 * Holds the time text, the location text and the overlay settings. When invoked as a composable,
 * it passes all three unchanged to WatermarkStyleMinimalLoc.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

class WatermarkStyleMinimalLocContent(
    private val timeText: String,
    private val locationText: String,
    private val wm: WmOverlayUi,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
                    WatermarkStyleMinimalLoc(
                        timeText = timeText,
                        locationText = locationText,
                        wm = wm,
                    )
    }
}
