/*
 * Passes the chosen scale to updateWmFontScale, then closes the font scale dialog.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WmFontScaleChange(
    private val viewModel: CameraViewModel,
    private val showFontScaleDialog: androidx.compose.runtime.MutableState<Boolean>
) : (Float) -> Unit {
    override fun invoke(scale: Float) {
        viewModel.updateWmFontScale(scale)
        // This comes after the update, so if the update throws, the dialog stays open.
        showFontScaleDialog.value = false
    }
}
