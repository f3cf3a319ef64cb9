/*
 * Returns an action that switches screenTag to the Record screen through updateScreenTag.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.ui.navigation.AppScreen

internal fun openRecordAction(
    screenTag: MutableState<String>,
): () -> Unit = {
    updateScreenTag(AppScreen.Record, screenTag)
}
