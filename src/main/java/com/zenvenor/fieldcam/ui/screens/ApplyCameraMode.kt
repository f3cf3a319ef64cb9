/*
 * Applies a camera mode to the view model by selecting its tab and toggling video mode.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.ui.navigation.CameraMode

internal fun applyCameraMode(viewModel: CameraViewModel, mode: CameraMode, showWatermarkTemplatePanel: MutableState<Boolean>) {
    viewModel.setCameraSelectedTab(mode.tabIndex)
    viewModel.setVideoMode(mode == CameraMode.Video)
    // This only closes the panel, so switching back to Photo never reopens it.
    if (mode != CameraMode.Photo) {
        showWatermarkTemplatePanel.value = false
    }
}
