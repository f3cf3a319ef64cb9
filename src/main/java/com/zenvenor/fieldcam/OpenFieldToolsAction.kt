/*
 * Returns an action that switches screenTag to the FieldTools screen through updateScreenTag.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.ui.navigation.AppScreen

internal fun openFieldToolsAction(
    screenTag: MutableState<String>,
): () -> Unit = {
    updateScreenTag(AppScreen.FieldTools, screenTag)
}
