/*
 * Applies a greeting preset with the header card accent, time without seconds, location and the
 * verification banner. Coordinates are turned off last.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal object ZodiacYearGreetingTemplateConfig : (CameraViewModel) -> Unit {
    override fun invoke(viewModel: CameraViewModel) {
        viewModel.updateStyleIndex(4)
        viewModel.updateWmHeaderCardBodyAccent(true)
        // The {zodiac} token is stored as written, and nothing in this invoke replaces it. Custom
        // text is then switched off.
        viewModel.updateCustomName("{zodiac}年大吉")
        viewModel.updateWmCustomTextEnabled(false)
        viewModel.updateWmShowTime(true)
        viewModel.updateWmTimeShowSeconds(false)
        viewModel.updateWmShowLocation(true)
        viewModel.updateWmShowVerificationBanner(true)
        viewModel.updateWmShowCoordinates(false)
    }
}
