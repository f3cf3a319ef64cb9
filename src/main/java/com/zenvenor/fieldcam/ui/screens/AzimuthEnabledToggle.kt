/*
 * Forwards a Boolean toggle value straight to the view model's azimuth-enabled watermark setting.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

private class AzimuthEnabledToggle(
    private val viewModel: CameraViewModel,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.updateWmAzimuthEnabled(value)
    }
}
