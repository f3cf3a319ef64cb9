/*
 * Applies a banner preset with style 12, time without seconds, location and a map. Custom text is
 * turned off.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal object MotivationBannerTemplateConfig : (CameraViewModel) -> Unit {
    override fun invoke(viewModel: CameraViewModel) {
        viewModel.updateStyleIndex(12)
        viewModel.updateWmShowTime(true)
        viewModel.updateWmTimeShowSeconds(false)
        viewModel.updateWmShowLocation(true)
        viewModel.updateWmMapEnabled(true)
        viewModel.updateWmCustomTextEnabled(false)
    }
}
