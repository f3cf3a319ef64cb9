/*
 * Opens the video watermark screen from Record, storing Record's route tag as the return target
 * before switching screens, so that screen can navigate back there.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.ui.navigation.AppScreen
import com.zenvenor.fieldcam.ui.navigation.toRouteTag

internal class VideoWatermarkOpenFromRecord(
    private val videoWatermarkReturnTag: MutableState<String>,
    private val screenTag: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        videoWatermarkReturnTag.value = AppScreen.Record.toRouteTag()
        updateScreenTag(AppScreen.VideoWatermark, screenTag)
    }
}
