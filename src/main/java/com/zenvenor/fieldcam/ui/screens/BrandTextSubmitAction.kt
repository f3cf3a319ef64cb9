/*
 * Save handler for the brand text editor that stores the entered text as the footer brand text and
 * then turns the badge on.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class BrandTextSubmitAction(private val viewModel: CameraViewModel) : (String) -> Unit {
    override fun invoke(v: String) {
        viewModel.updateWmFooterBrandCustomText(v)
        viewModel.updateBadgeEnabled(true)
    }
}
