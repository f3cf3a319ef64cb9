/*
 * Forwards a switch value straight to the view model's verification-banner watermark setting.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class VerificationBannerToggle(
    private val viewModel: CameraViewModel,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.updateWmShowVerificationBanner(value)
    }
}
