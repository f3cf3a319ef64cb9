/*
 * Returns an action that first stores the FieldTools route tag in videoWatermarkReturnTag and then
 * switches screenTag to VideoWatermark, so the return target is set before the screen changes.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.ui.navigation.AppScreen
import com.zenvenor.fieldcam.ui.navigation.toRouteTag

internal fun openVideoWatermarkAction(
    videoWatermarkReturnTag: MutableState<String>,
    screenTag: MutableState<String>,
): () -> Unit = {
    videoWatermarkReturnTag.value = AppScreen.FieldTools.toRouteTag()
    updateScreenTag(AppScreen.VideoWatermark, screenTag)
}
