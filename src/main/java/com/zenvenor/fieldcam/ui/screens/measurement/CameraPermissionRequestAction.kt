/*
 * Wraps a camera permission state as a no-argument callback that launches the system permission
 * request each time it is invoked.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import com.google.accompanist.permissions.ExperimentalPermissionsApi

@OptIn(ExperimentalPermissionsApi::class)
internal class CameraPermissionRequestAction(private val cameraPermission: com.google.accompanist.permissions.PermissionState) : Function0<Unit> {
    override fun invoke() {
        cameraPermission.launchPermissionRequest()
    }
}
