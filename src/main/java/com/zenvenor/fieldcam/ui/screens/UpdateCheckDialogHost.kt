/*
 * Remembers the shared checking and message state, starts the check and shows the content in a
 * dialog whose dismiss requests are gated on checking.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog

@Composable
fun UpdateCheckDialog(onDismiss: () -> Unit) {
    val checking = remember { mutableStateOf(true) }
    val resultMessage = remember { mutableStateOf<String?>(null) }

    // The Unit key runs the check once per entry into composition.
    LaunchedEffect(Unit) {
        UpdateCheckDialogCheck(onDismiss, checking, resultMessage)
    }

    Dialog(
        onDismissRequest = { UpdateCheckDialogDismiss(onDismiss, checking) }
    ) {
        UpdateCheckDialogContent(checking, resultMessage)
    }
}
