/*
 * Private function object that forwards each call to the view model's switchCamera.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

private class SwitchCameraAction(
    private val viewModel: CameraViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.switchCamera()
    }
}
