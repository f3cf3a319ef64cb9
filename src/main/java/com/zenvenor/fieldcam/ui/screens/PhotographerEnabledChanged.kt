/*
 * Forwards the photographer watermark toggle's new checked value directly to the view model.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class PhotographerEnabledChanged(
    private val viewModel: CameraViewModel,
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        viewModel.updateWmPhotographerEnabled(enabled)
    }
}
