/*
 * Ticks now once per second, but only when time is shown and the stack leads with TIME or WEATHER.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.camera.WmStackPrimary
import java.util.Date
import kotlinx.coroutines.delay

suspend fun WatermarkStyleStackTimeTicker(wm: WmOverlayUi, now: MutableState<Date>) {
    // Both conditions must hold. For example, showTime true with any other stackPrimary returns
    // without ticking.
    if (!wm.showTime || (wm.stackPrimary != WmStackPrimary.TIME && wm.stackPrimary != WmStackPrimary.WEATHER)) {
        return
    }
    while (true) {
        now.value = Date()
        delay(1000)
    }
}
