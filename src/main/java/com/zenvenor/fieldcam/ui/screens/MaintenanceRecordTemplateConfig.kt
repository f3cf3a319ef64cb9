/*
 * Applies a maintenance preset with the header card accent, a stored unit name, and the time and
 * location shown without seconds or coordinates.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal object MaintenanceRecordTemplateConfig : (CameraViewModel) -> Unit {
    override fun invoke(viewModel: CameraViewModel) {
        viewModel.updateStyleIndex(4)
        viewModel.updateWmHeaderCardBodyAccent(true)
        // The name is written while custom text stays off on the next line, because the two are
        // set independently.
        viewModel.updateCustomName("单元3")
        viewModel.updateWmCustomTextEnabled(false)
        viewModel.updateWmShowTime(true)
        viewModel.updateWmTimeShowSeconds(false)
        viewModel.updateWmShowLocation(true)
        viewModel.updateWmShowCoordinates(false)
    }
}
