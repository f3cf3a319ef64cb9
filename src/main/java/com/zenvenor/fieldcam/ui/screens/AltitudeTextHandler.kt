/*
 * Forwards saved altitude text unchanged to the view model as a plain function value.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class AltitudeTextHandler(private val viewModel: CameraViewModel) : (String) -> Unit {
    override fun invoke(text: String) = viewModel.updateWmAltitudeText(text)
}
