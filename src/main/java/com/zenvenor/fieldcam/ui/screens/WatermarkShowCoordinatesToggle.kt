/*
 * Forwards the show-coordinates switch's new value directly to the view model setting.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WatermarkShowCoordinatesToggle(
    private val viewModel: CameraViewModel,
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        viewModel.updateWmShowCoordinates(enabled)
    }
}
