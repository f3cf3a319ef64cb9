/*
 * Hands text saved for the weather entry to the view model's weather text.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WatermarkWeatherTextSaver(
    private val viewModel: CameraViewModel,
) : Function1<String, Unit> {
    override fun invoke(text: String) = viewModel.updateWmWeatherText(text)
}
