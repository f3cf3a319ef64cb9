package com.zenvenor.fieldcam.ui.screens

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Edits one line of watermark text. "确定" hands the text to onConfirm, "取消" and a tap outside
 * only dismiss, and the session's neutral button runs its action and dismisses.
 */
@Composable
fun SimpleLineEditDialog(session: LineEditSession, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    val text = remember(session) { mutableStateOf(session.initial) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(session.title) },
        text = { SimpleLineEditDialogContent(text, session, onDismiss)() },
        confirmButton = { TextButton(onClick = { onConfirm(text.value) }) { Text("确定") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}

internal fun SimpleLineEditValueChange(text: MutableState<String>): (String) -> Unit = { text.value = it }

@Composable
internal fun SimpleLineEditPlaceholder(session: LineEditSession) {
    Text(session.placeholder)
}

internal fun SimpleLineEditNeutralAction(session: LineEditSession, onDismiss: () -> Unit): () -> Unit = {
    session.onNeutral?.invoke()
    onDismiss()
}

@Composable
internal fun SimpleLineEditNeutralLabel(session: LineEditSession) {
    Text(session.neutralLabel.orEmpty())
}
