/*
 * Class wrapper that shows SimpleLineEditDialog with the stored session and its dismiss and
 * confirm callbacks.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

internal class SimpleLineEditDialogHost(
    private val session: LineEditSession,
    private val onDismiss: () -> Unit,
    private val onConfirm: (String) -> Unit,
) {
@Composable
operator fun invoke() {
    SimpleLineEditDialog(session, onDismiss, onConfirm)
}
}
