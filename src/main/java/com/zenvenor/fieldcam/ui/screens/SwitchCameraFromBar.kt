/*
 * Function object that forwards each call to the view model's switchCamera.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class SwitchCameraFromBar(
    private val viewModel: CameraViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.switchCamera()
    }
}
