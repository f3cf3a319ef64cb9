/*
 * Sends edited azimuth text unchanged to the view model; AzimuthLineEditOpener uses it as the
 * session callback.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class AzimuthTextChange(
    private val viewModel: CameraViewModel,
) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.updateWmAzimuthText(text)
    }
}
