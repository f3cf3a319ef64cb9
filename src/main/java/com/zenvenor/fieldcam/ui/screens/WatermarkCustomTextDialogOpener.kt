/*
 * Sets the shared customTextDialog state to true when the custom text row's value is tapped.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal class WatermarkCustomTextDialogOpener(
    private val customTextDialog: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        customTextDialog.value = true
    }
}
