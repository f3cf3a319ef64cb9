/*
 * Renders a text button that hides the audio dialog and launches the request for the permission
 * held by audioPermissionState, by delegating the click to RequestAudioPermissionAction.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun AudioPermissionTextButton(
    audioPermissionState: PermissionState,
    showAudioDialog: MutableState<Boolean>
) {
    // Keyed on audioPermissionState only, so the handler is rebuilt when that object changes but
    // keeps the first showAudioDialog it received.
    val onClick = remember(audioPermissionState) { RequestAudioPermissionAction(audioPermissionState, showAudioDialog) }
    TextButton(onClick = onClick) { Text("去授权") }
}
