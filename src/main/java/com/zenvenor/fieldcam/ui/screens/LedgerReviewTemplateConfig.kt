/*
 * Writes a review preset: time without seconds, a fixed custom note, weather, and location without
 * coordinates. Each setter is called once, in the order listed.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal object LedgerReviewTemplateConfig : (CameraViewModel) -> Unit {
    override fun invoke(viewModel: CameraViewModel) {
        viewModel.updateStyleIndex(4)
        viewModel.updateWmTimeShowSeconds(false)
        viewModel.updateWmShowTime(true)
        viewModel.updateWmCustomTextEnabled(true)
        viewModel.updateCustomName("复核事项：台账条目")
        viewModel.updateWmWeatherEnabled(true)
        viewModel.updateWmShowLocation(true)
        viewModel.updateWmShowCoordinates(false)
    }
}
