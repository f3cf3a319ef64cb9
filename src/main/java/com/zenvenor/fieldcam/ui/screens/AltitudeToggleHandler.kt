/*
 * Passes the altitude switch's new checked state straight to the view model.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class AltitudeToggleHandler(private val viewModel: CameraViewModel) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) = viewModel.updateWmAltitudeEnabled(checked)
}
