/*
 * Sends text saved in the edit session to the view model as the custom name.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WatermarkCustomNameSave(
    private val viewModel: CameraViewModel,
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        viewModel.updateCustomName(text)
    }
}
