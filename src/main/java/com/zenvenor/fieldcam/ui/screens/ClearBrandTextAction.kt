/*
 * Neutral-button handler for the brand text editor that sets the footer brand text to an empty
 * string.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class ClearBrandTextAction(private val viewModel: CameraViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.updateWmFooterBrandCustomText("")
    }
}
