/*
 * Applies a preset that stamps position as numbers, with seconds and altitude, and adds a fixed
 * custom name. The stack order is set to ONSITE before the other fields.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.camera.WmStackPrimary

internal object LatLngNotesTemplateConfig : (CameraViewModel) -> Unit {
    override fun invoke(viewModel: CameraViewModel) {
        viewModel.updateStyleIndex(8)
        viewModel.updateWmStackPrimary(WmStackPrimary.ONSITE)
        viewModel.updateWmTimeShowSeconds(true)
        // The location is hidden while coordinates and altitude are shown, so position appears
        // only as figures.
        viewModel.updateWmShowLocation(false)
        viewModel.updateWmShowCoordinates(true)
        viewModel.updateWmAltitudeEnabled(true)
        viewModel.updateWmShowTime(true)
        viewModel.updateWmCustomTextEnabled(true)
        viewModel.updateCustomName("经纬札记")
    }
}
