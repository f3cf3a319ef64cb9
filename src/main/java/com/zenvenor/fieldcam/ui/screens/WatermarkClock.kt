/*
 * Every second while the overlay shows time, writes the current time into a Compose state, so
 * readers of that state see a ticking clock.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.util.Date

internal suspend fun runWatermarkClock(wm: WmOverlayUi, now: MutableState<Date>) {
    if (!wm.showTime) return
    // Never exits by itself; cancelling the calling coroutine ends it at delay.
    while (true) {
        now.value = Date()
        delay(1_000)
    }
}
