/*
 * Applies a fixed watermark preset to the view model by calling its setters one after another; any
 * setting it does not call is left unchanged here.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal object BusinessOpeningTemplateConfig : (CameraViewModel) -> Unit {
    override fun invoke(viewModel: CameraViewModel) {
        viewModel.updateStyleIndex(12)
        viewModel.updateWmShowTime(true)
        viewModel.updateWmTimeShowSeconds(false)
        viewModel.updateWmShowLocation(true)
        viewModel.updateWmCustomTextEnabled(true)
        viewModel.updateCustomName("开市纳吉 财源广进")
    }
}
