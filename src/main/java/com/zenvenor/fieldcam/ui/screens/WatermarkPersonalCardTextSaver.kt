/*
 * Hands the text saved in the personal card editor to the view model's personal card text.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WatermarkPersonalCardTextSaver(
    private val viewModel: CameraViewModel,
) : Function1<String, Unit> {
    override fun invoke(text: String) = viewModel.updateWmPersonalCardText(text)
}
