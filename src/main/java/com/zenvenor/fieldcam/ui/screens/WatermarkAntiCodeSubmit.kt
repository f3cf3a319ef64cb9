/*
 * Passes a submitted code to the view model, then hides the anti-counterfeit dialog through its
 * shared state flag.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WatermarkAntiCodeSubmit(
    private val viewModel: CameraViewModel,
    private val showAntiDialog: androidx.compose.runtime.MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(code: String) {
        viewModel.updateAntiCounterfeitCode(code)
        // This runs only after the update returns, so if the update throws, the dialog stays open.
        showAntiDialog.value = false
    }
}
