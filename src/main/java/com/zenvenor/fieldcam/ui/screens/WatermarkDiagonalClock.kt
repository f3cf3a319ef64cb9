package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.util.Date

/** Refreshes [now] once a second while the watermark shows the time. */
internal suspend fun WatermarkDiagonalClock(wm: WmOverlayUi, now: MutableState<Date>) {
    // When showTime is off, this returns at once and now never changes.
    if (!wm.showTime) return
    // Ends only when the coroutine is cancelled, which delay checks for.
    while (true) {
        now.value = Date()
        delay(1000)
    }
}
