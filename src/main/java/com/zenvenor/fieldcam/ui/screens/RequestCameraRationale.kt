package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted

@OptIn(ExperimentalPermissionsApi::class)
internal fun requestCameraRationale(cameraPermissionState: PermissionState, showCameraRationale: MutableState<Boolean>) {
    // A missing camera permission raises the rationale flag; a granted permission leaves it
    // unchanged rather than clearing it.
    when (cameraPermissionState.status.isGranted == false) {
        true -> showCameraRationale.value = true
        else -> Unit
    }
}
