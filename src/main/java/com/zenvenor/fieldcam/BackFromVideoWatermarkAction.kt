/*
 * Zero-argument callback that, on invocation, passes the video watermark return screen captured at
 * construction, along with the shared screen-tag state, to updateScreenTag.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState

import com.zenvenor.fieldcam.ui.navigation.AppScreen

internal class BackFromVideoWatermarkAction(
    private val videoWatermarkReturnScreen: AppScreen,
    private val screenTag: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        updateScreenTag(videoWatermarkReturnScreen, screenTag)
    }
}
