/*
 * A plain, non-composable click action that only writes false to the shared media rationale flag.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

/** Hides the media rationale. */
internal class MediaRationaleDismissAction(
    private val showMediaRationale: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showMediaRationale.value = false
    }
}
