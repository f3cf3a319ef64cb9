package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

/**
 * Header-card accent preset with a photographer; unlike CampusPatrolTemplateConfig,
 * MaintenanceRecordTemplateConfig and ZodiacYearGreetingTemplateConfig, location is off as
 * well as coordinates.
 */
internal object CleaningCheckInTemplateConfig : (CameraViewModel) -> Unit {
    override fun invoke(viewModel: CameraViewModel) {
        viewModel.updateStyleIndex(4)
        viewModel.updateWmHeaderCardBodyAccent(true)
        viewModel.updateCustomName("保洁签到 · A")
        viewModel.updateWmCustomTextEnabled(false)
        viewModel.updateWmPhotographerEnabled(true)
        viewModel.updateWmPhotographerText("王阿姨")
        viewModel.updateWmShowTime(true)
        viewModel.updateWmTimeShowSeconds(false)
        viewModel.updateWmShowLocation(false)
        viewModel.updateWmShowCoordinates(false)
    }
}
