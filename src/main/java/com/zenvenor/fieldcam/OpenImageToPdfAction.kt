/*
 * Returns an action that switches screenTag to the ImageToPdf screen through updateScreenTag.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.ui.navigation.AppScreen

internal fun openImageToPdfAction(
    screenTag: MutableState<String>,
): () -> Unit = {
    updateScreenTag(AppScreen.ImageToPdf, screenTag)
}
