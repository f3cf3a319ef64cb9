/*
 * Applies a fixed watermark preset to the view model: style 4, time shown without seconds,
 * verification banner and location on, and custom text and coordinates off.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

/**
 * Banner-on counterpart of PostOnDutyTemplateConfig; DisinfectionNoticeTemplateConfig writes
 * these same values in another order.
 */
internal object DutyVerificationTemplateConfig : (CameraViewModel) -> Unit {
    override fun invoke(viewModel: CameraViewModel) {
        viewModel.updateStyleIndex(4)
        viewModel.updateWmTimeShowSeconds(false)
        viewModel.updateWmShowTime(true)
        viewModel.updateWmShowVerificationBanner(true)
        viewModel.updateWmCustomTextEnabled(false)
        viewModel.updateWmShowLocation(true)
        viewModel.updateWmShowCoordinates(false)
    }
}
