/*
 * Passes the anti-counterfeit switch's new value straight to the view model and keeps no state of
 * its own.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WatermarkAntiCounterfeitToggle(
    private val viewModel: CameraViewModel,
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        viewModel.updateAntiCounterfeitEnabled(enabled)
    }
}
