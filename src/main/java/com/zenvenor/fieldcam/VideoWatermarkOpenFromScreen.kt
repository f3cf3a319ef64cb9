/*
 * Opens the video watermark screen from the screen given at construction, storing that screen's
 * route tag as the return target before switching the screen tag to video watermark.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.ui.navigation.AppScreen
import com.zenvenor.fieldcam.ui.navigation.toRouteTag

internal class VideoWatermarkOpenFromScreen(
    private val currentScreen: AppScreen,
    private val videoWatermarkReturnTag: MutableState<String>,
    private val screenTag: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        videoWatermarkReturnTag.value = currentScreen.toRouteTag()
        updateScreenTag(AppScreen.VideoWatermark, screenTag)
    }
}
