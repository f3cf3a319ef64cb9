/*
 * Click handler that sets showSettingsSheet to true, so SettingsSheetContent draws the sheet.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal class ShowSettingsSheetClick(
    private val showSettingsSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showSettingsSheet.value = true
    }
}
