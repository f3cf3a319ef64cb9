/*
 * Zero-argument callback that forwards to the view model to cycle the flash mode.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class CycleFlashModeAction(private val viewModel: CameraViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.cycleFlashMode()
    }
}
