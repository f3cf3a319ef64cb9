/*
 * Text button for the audio dialog that only closes it and requests no permission.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun CloseAudioDialogButton(showAudioDialog: MutableState<Boolean>) {
    // Remembered without keys, so it stays bound to the first showAudioDialog passed in.
    val onClick = remember { CloseAudioDialogAction(showAudioDialog) }
    TextButton(onClick = onClick) { Text("暂不需要") }
}
