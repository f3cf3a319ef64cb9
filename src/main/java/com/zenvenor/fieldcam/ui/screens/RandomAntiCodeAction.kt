/*
 * Wraps the view model's generateRandomAntiCode call as a no-argument callback.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class RandomAntiCodeAction(
    private val viewModel: CameraViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.generateRandomAntiCode()
    }
}
