/*
 * Hides the settings sheet and increments previewNonce, so observers of that counter see a new
 * value on each call.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal class RefreshPreviewAction(
    private val showSettingsSheet: MutableState<Boolean>,
    private val previewNonce: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        showSettingsSheet.value = false
        previewNonce.value++
    }
}
