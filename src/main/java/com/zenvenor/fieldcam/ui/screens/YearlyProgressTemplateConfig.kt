/*
 * Applies a preset with style 12 that shows the time without seconds, weather and the verification
 * banner. Location and custom text are both off.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal object YearlyProgressTemplateConfig : (CameraViewModel) -> Unit {
    override fun invoke(viewModel: CameraViewModel) {
        viewModel.updateStyleIndex(12)
        viewModel.updateWmShowTime(true)
        viewModel.updateWmTimeShowSeconds(false)
        viewModel.updateWmShowLocation(false)
        viewModel.updateWmWeatherEnabled(true)
        viewModel.updateWmShowVerificationBanner(true)
        viewModel.updateWmCustomTextEnabled(false)
    }
}
