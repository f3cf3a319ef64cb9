/*
 * Callback that hides the camera rationale by setting showCameraRationale to false.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal class HideCameraRationaleAction(private val showCameraRationale: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showCameraRationale.value = false
    }
}
