/*
 * A composable function object that draws a "Request Permission" text button. A click first writes
 * false to the shared camera rationale flag and then starts the system permission request through
 * the accompanist PermissionState.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

/** Hides the camera rationale and requests the camera permission. */
@OptIn(ExperimentalPermissionsApi::class)
internal class CameraPermissionButton(
    private val cameraPermissionState: PermissionState,
    private val showCameraRationale: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The rationale flag is cleared before the request is launched, so it already reads false
        // when the request starts.
        TextButton(onClick = {
            showCameraRationale.value = false
            cameraPermissionState.launchPermissionRequest()
        }, content = { Text("Request Permission") })
    }
}
