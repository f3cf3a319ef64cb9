/*
 * Returns an action that switches screenTag to the WatermarkEdit screen through updateScreenTag.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.ui.navigation.AppScreen

internal fun openWatermarkEditAction(
    screenTag: MutableState<String>,
): () -> Unit = {
    updateScreenTag(AppScreen.WatermarkEdit, screenTag)
}
