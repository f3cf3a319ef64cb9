/*
 * Function object that forwards each edited serial text, unchanged, to updateWmSerialText on the
 * captured view model.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WmSerialTextChanged(
    private val viewModel: CameraViewModel,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        viewModel.updateWmSerialText(it)
    }
}
