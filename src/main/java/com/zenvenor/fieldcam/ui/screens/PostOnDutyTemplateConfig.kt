package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

/**
 * Writes the same settings as DutyVerificationTemplateConfig except the verification banner,
 * which is off here.
 */
internal object PostOnDutyTemplateConfig : (CameraViewModel) -> Unit {
    override fun invoke(viewModel: CameraViewModel) {
        viewModel.updateStyleIndex(4)
        viewModel.updateWmTimeShowSeconds(false)
        viewModel.updateWmShowTime(true)
        viewModel.updateWmShowVerificationBanner(false)
        viewModel.updateWmCustomTextEnabled(false)
        viewModel.updateWmShowLocation(true)
        viewModel.updateWmShowCoordinates(false)
    }
}
