/*
 * Passes the brand-logo toggle value unchanged to the view model, wrapped as a reusable callback
 * object.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class BrandLogoEnabledChanged(
    private val viewModel: CameraViewModel,
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        viewModel.updateWmBrandLogoEnabled(enabled)
    }
}
