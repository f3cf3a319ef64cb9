/*
 * Launches the single camera permission request held in the given permission state.
 */
package com.zenvenor.fieldcam.ui.screens

import com.google.accompanist.permissions.PermissionState

private class RequestCameraPermission(
    private val cameraPermissionState: PermissionState
) : () -> Unit {
    override fun invoke() {
        cameraPermissionState.launchPermissionRequest()
    }
}
