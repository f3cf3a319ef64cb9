/*
 * Returns a back handler that, when invoked, sets screenTag to the given template return screen
 * through updateScreenTag.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.ui.navigation.AppScreen

internal fun templateScreenBackAction(
    templateReturnScreen: AppScreen,
    screenTag: MutableState<String>,
): () -> Unit = {
    updateScreenTag(templateReturnScreen, screenTag)
}
