/*
 * Asks for all permissions in the accompanist state at once; the user's answers update that state.
 */
package com.zenvenor.fieldcam.ui.screens

import com.google.accompanist.permissions.MultiplePermissionsState

internal class RecordScreenRequestPermissionLambda(
    private val mediaPermissionState: MultiplePermissionsState
) : () -> Unit {
    override fun invoke() {
        mediaPermissionState.launchMultiplePermissionRequest()
    }
}
