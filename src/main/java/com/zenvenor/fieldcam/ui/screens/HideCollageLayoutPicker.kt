/*
 * Sets the shared collage layout picker flag to false; ShowCollageLayoutPicker sets it true.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal class HideCollageLayoutPicker(
    private val showCollageLayoutPicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showCollageLayoutPicker.value = false
    }
}
