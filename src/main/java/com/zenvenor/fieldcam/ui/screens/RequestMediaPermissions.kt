/*
 * Launches the request for every permission held in the given multiple permission state.
 */
package com.zenvenor.fieldcam.ui.screens

import com.google.accompanist.permissions.MultiplePermissionsState

private class RequestMediaPermissions(
    private val mediaPermissionState: MultiplePermissionsState
) : () -> Unit {
    override fun invoke() {
        mediaPermissionState.launchMultiplePermissionRequest()
    }
}
