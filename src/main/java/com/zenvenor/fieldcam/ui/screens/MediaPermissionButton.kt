/*
 * A composable function object that draws a "Request Permissions" text button for the media
 * rationale. A click hides the rationale and then requests every permission in the accompanist
 * MultiplePermissionsState in one request.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState

/** Hides the media rationale and requests the media permissions. */
@OptIn(ExperimentalPermissionsApi::class)
internal class MediaPermissionButton(
    private val mediaPermissionState: MultiplePermissionsState,
    private val showMediaRationale: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The flag is cleared first, so the rationale state is already false when the
        // multi-permission request is launched.
        TextButton(onClick = {
            showMediaRationale.value = false
            mediaPermissionState.launchMultiplePermissionRequest()
        }, content = { Text("Request Permissions") })
    }
}
