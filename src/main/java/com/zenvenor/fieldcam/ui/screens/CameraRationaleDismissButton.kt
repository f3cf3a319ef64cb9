/*
 * A composable function object that draws a "Not Now" text button. A click only sets the shared
 * camera rationale flag to false and requests no permission.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Hides the camera rationale without requesting the permission. */
internal class CameraRationaleDismissButton(
    private val showCameraRationale: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TextButton(onClick = { showCameraRationale.value = false }, content = { Text("Not Now") })
    }
}
