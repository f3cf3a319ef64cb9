package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.ui.navigation.AppScreen

/**
 * Same as returnToTemplateScreen: routes to templateReturnScreen as captured at build time.
 */
internal fun templateScreenBackAction(
    templateReturnScreen: AppScreen,
    screenTag: MutableState<String>,
): () -> Unit = {
    updateScreenTag(templateReturnScreen, screenTag)
}
