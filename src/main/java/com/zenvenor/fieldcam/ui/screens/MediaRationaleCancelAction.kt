package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

/** Hides the media rationale without requesting the permissions. */
private class MediaRationaleCancelAction(
    private val showMediaRationale: MutableState<Boolean>
) : () -> Unit {
    /**
     * Only the flag is cleared, and nothing is requested.
     */
    override fun invoke() {
        showMediaRationale.value = false
    }
}
