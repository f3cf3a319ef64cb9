/*
 * Zero-argument callback that forwards to the view model to clear the collage photos.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class ClearCollagePhotosAction(private val viewModel: CameraViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearCollagePhotos()
    }
}
