package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

/**
 * Writes the same values as DutyVerificationTemplateConfig, with location and coordinates set
 * before the banner.
 */
internal object DisinfectionNoticeTemplateConfig : (CameraViewModel) -> Unit {
    override fun invoke(viewModel: CameraViewModel) {
        viewModel.updateStyleIndex(4)
        viewModel.updateWmTimeShowSeconds(false)
        viewModel.updateWmShowTime(true)
        viewModel.updateWmShowLocation(true)
        viewModel.updateWmShowCoordinates(false)
        viewModel.updateWmShowVerificationBanner(true)
        viewModel.updateWmCustomTextEnabled(false)
    }
}
