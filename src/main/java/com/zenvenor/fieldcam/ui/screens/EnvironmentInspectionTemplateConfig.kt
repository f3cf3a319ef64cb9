/*
 * Applies a fixed inspection preset in one invoke. It shows the time without seconds, shows the
 * location and a preset note, and turns coordinates off last. Settings it does not call are not
 * touched here.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal object EnvironmentInspectionTemplateConfig : (CameraViewModel) -> Unit {
    override fun invoke(viewModel: CameraViewModel) {
        viewModel.updateStyleIndex(9)
        viewModel.updateWmTimeShowSeconds(false)
        viewModel.updateWmShowTime(true)
        viewModel.updateWmShowLocation(true)
        viewModel.updateWmCustomTextEnabled(true)
        viewModel.updateCustomName("备注：环境巡检完成")
        viewModel.updateWmShowCoordinates(false)
    }
}
