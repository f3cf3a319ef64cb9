package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted

@OptIn(ExperimentalPermissionsApi::class)
internal fun showMediaRationale(cameraPermissionState: PermissionState, hasMediaAccess: Boolean, showMediaRationale: MutableState<Boolean>) {
    // With camera permission denied, the flag stays untouched whatever hasMediaAccess is, and this
    // never sets it false.
    if (cameraPermissionState.status.isGranted && !hasMediaAccess) {
        showMediaRationale.value = true
    }
}
