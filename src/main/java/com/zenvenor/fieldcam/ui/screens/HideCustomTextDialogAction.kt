/*
 * Callback that hides the name and company dialog by lowering its flag, without writing anything
 * to the view model.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal class HideCustomTextDialogAction(
    private val customTextDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        customTextDialog.value = false
    }
}
