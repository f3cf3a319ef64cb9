/*
 * Returns an action that first stores the FieldTools route tag in batchWatermarkReturnTag and then
 * switches screenTag to BatchWatermark, so the return target is set before the screen changes.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.ui.navigation.AppScreen
import com.zenvenor.fieldcam.ui.navigation.toRouteTag

internal fun openBatchWatermarkAction(
    batchWatermarkReturnTag: MutableState<String>,
    screenTag: MutableState<String>,
): () -> Unit = {
    batchWatermarkReturnTag.value = AppScreen.FieldTools.toRouteTag()
    updateScreenTag(AppScreen.BatchWatermark, screenTag)
}
