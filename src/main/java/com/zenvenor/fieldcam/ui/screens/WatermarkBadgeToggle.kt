/*
 * Forwards the badge switch's new value directly to the view model's badge setting.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WatermarkBadgeToggle(
    private val viewModel: CameraViewModel,
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        viewModel.updateBadgeEnabled(enabled)
    }
}
