/*
 * Click handler that sets the custom footer brand text to empty and leaves the badge alone.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class ClearBrandTextClick(
    private val viewModel: CameraViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.updateWmFooterBrandCustomText("")
    }
}
