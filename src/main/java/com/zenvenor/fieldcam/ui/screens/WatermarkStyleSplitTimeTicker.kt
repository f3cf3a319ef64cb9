/*
 * Returns at once unless wm.showTime is true. Otherwise it sets now to a fresh Date every 1000 ms
 * until cancelled.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import java.util.Date
import kotlinx.coroutines.delay

suspend fun WatermarkStyleSplitTimeTicker(wm: WmOverlayUi, now: MutableState<Date>) {
    if (!wm.showTime) return
    while (true) {
        now.value = Date()
        delay(1000)
    }
}
