/*
 * Suspending helper that asks for the camera permission only when it is not already granted; with
 * a granted status it does nothing.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted

@OptIn(ExperimentalPermissionsApi::class)
internal suspend fun MeasurementProtractorCameraPermission(cameraPermission: com.google.accompanist.permissions.PermissionState) {    if (!cameraPermission.status.isGranted) cameraPermission.launchPermissionRequest()
}
