package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.zenvenor.fieldcam.ui.navigation.CameraMode

@OptIn(ExperimentalPermissionsApi::class)
internal fun updateAudioDialogState(mode: CameraMode, audioPermissionState: PermissionState, showAudioDialog: MutableState<Boolean>) {
    if (mode == CameraMode.Video && !audioPermissionState.status.isGranted) {
        // The flag is never cleared here.
        showAudioDialog.value = true
    }
}
