/*
 * Passes each change of the personal card row's switch to the view model's personal card enabled
 * setting.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WatermarkPersonalCardEnabledSetter(
    private val viewModel: CameraViewModel,
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) = viewModel.updateWmPersonalCardEnabled(enabled)
}
