/*
 * Save callback for the photo-count editor; hands the entered text to the view model as a string,
 * without parsing it here.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class PhotoCountTextChanged(
    private val viewModel: CameraViewModel,
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        viewModel.updateWmPhotoCountText(text)
    }
}
