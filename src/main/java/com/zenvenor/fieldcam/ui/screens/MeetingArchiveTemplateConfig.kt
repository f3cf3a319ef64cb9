/*
 * Applies a meeting preset that shows the time with seconds, a photographer label and a fixed
 * custom note. Each setter is called once.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal object MeetingArchiveTemplateConfig : (CameraViewModel) -> Unit {
    override fun invoke(viewModel: CameraViewModel) {
        viewModel.updateStyleIndex(4)
        viewModel.updateWmTimeShowSeconds(true)
        viewModel.updateWmShowTime(true)
        // Location and coordinates are both off, so this preset records no position.
        viewModel.updateWmShowLocation(false)
        viewModel.updateWmShowCoordinates(false)
        viewModel.updateWmPhotographerEnabled(true)
        viewModel.updateWmPhotographerText("会务记录")
        viewModel.updateWmCustomTextEnabled(true)
        viewModel.updateCustomName("议题：会务留档")
    }
}
