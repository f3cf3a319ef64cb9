/*
 * Callback with the same effect as CloseAudioDialogAction: it sets the audio dialog visibility to
 * false.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal class DismissAudioDialogAction(private val showAudioDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showAudioDialog.value = false
    }
}
