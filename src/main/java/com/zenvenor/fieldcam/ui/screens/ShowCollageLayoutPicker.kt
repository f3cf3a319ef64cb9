/*
 * Sets the shared collage layout picker flag to true; HideCollageLayoutPicker sets it false.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal class ShowCollageLayoutPicker(
    private val showCollageLayoutPicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showCollageLayoutPicker.value = true
    }
}
