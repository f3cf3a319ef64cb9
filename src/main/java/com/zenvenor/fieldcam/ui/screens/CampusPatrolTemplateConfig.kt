/*
 * Applies a fixed patrol preset as a function object, so it can be passed anywhere a
 * (CameraViewModel) -> Unit is expected. Each invoke makes the same setter calls in the same
 * order.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal object CampusPatrolTemplateConfig : (CameraViewModel) -> Unit {
    override fun invoke(viewModel: CameraViewModel) {
        viewModel.updateStyleIndex(4)
        viewModel.updateWmHeaderCardBodyAccent(true)
        // The name is stored even though custom text is turned off on the next line, because each
        // setting is written on its own.
        viewModel.updateCustomName("巡更区域：3号楼")
        viewModel.updateWmCustomTextEnabled(false)
        viewModel.updateWmShowTime(true)
        viewModel.updateWmTimeShowSeconds(false)
        viewModel.updateWmShowLocation(true)
        viewModel.updateWmShowCoordinates(false)
        viewModel.updateWmPhotographerEnabled(true)
        viewModel.updateWmPhotographerText("巡更员")
    }
}
