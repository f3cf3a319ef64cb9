/*
 * Closes the dialog only after the check finishes, and ignores requests made while checking.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal fun UpdateCheckDialogDismiss(
    onDismiss: () -> Unit,
    checking: MutableState<Boolean>
) {
    if (!checking.value) onDismiss()
}
