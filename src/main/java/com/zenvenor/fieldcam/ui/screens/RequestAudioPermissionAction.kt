/*
 * Callback that closes the audio dialog and launches the system request for the permission in
 * audioPermissionState.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

@OptIn(ExperimentalPermissionsApi::class)
internal class RequestAudioPermissionAction(
    private val audioPermissionState: PermissionState,
    private val showAudioDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The dialog is hidden before the request, so it is not left showing behind the permission
        // prompt.
        showAudioDialog.value = false
        audioPermissionState.launchPermissionRequest()
    }
}
