/*
 * Handles a brand text edit: stores it as the custom footer text, then turns the badge on.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class BrandTextChange(
    private val viewModel: CameraViewModel
) : (String) -> Unit {
    override fun invoke(v: String) {
        viewModel.updateWmFooterBrandCustomText(v)
        viewModel.updateBadgeEnabled(true)
    }
}
