/*
 * Callback that hides the dialog behind showAntiDialog by setting that flag to false.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal class HideAntiDialogAction(
    private val showAntiDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showAntiDialog.value = false
    }
}
