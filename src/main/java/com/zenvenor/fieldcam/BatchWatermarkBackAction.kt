/*
 * Returns a back handler that, when invoked, sets screenTag to the given batch watermark return
 * screen through updateScreenTag.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.ui.navigation.AppScreen

internal fun batchWatermarkBackAction(
    batchWatermarkReturnScreen: AppScreen,
    screenTag: MutableState<String>,
): () -> Unit = {
    updateScreenTag(batchWatermarkReturnScreen, screenTag)
}
