/*
 * Record button handler that stops, starts, or asks for the audio permission, depending on the
 * recording state and the permission status.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.zenvenor.fieldcam.camera.CameraViewModel

@OptIn(ExperimentalPermissionsApi::class)
internal class RecordToggleAction(
    private val viewModel: CameraViewModel,
    private val audioPermissionState: PermissionState,
    private val isRecording: State<Boolean>,
    private val showAudioDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Recording state is checked before the permission, so a running recording is stopped
        // whatever the current permission status.
        if (isRecording.value) {
            viewModel.stopRecording()
        } else if (audioPermissionState.status.isGranted) {
            viewModel.startRecording()
        } else {
            // Without the permission nothing starts; the dialog is shown instead, and
            // RequestAudioPermissionAction can launch the request from it.
            showAudioDialog.value = true
        }
    }
}
