/*
 * Zero-argument callback that forwards to the view model to cycle zoom.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class CycleZoomAction(private val viewModel: CameraViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.cycleZoom()
    }
}
