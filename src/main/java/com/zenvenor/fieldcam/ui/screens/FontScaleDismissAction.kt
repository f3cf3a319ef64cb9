/*
 * Closes the font scale dialog by setting its shared Compose state flag to false.
 */
package com.zenvenor.fieldcam.ui.screens

internal class FontScaleDismissAction(
    private val showFontScaleDialog: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showFontScaleDialog.value = false
    }
}
