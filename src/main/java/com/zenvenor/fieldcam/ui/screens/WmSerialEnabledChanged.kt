/*
 * Function object that forwards each serial watermark switch change to the view model's
 * enabled-flag update.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WmSerialEnabledChanged(
    private val viewModel: CameraViewModel,
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        viewModel.updateWmSerialEnabled(enabled)
    }
}
