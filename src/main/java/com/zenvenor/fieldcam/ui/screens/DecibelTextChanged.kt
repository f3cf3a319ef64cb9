/*
 * Save callback for the decibel editor; passes the entered text to the view model unchanged.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class DecibelTextChanged(
    private val viewModel: CameraViewModel,
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        viewModel.updateWmDecibelText(text)
    }
}
