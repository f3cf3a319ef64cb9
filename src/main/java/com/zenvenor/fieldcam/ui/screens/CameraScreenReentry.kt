/*
 * Holds every argument CameraScreen needs so the screen can be drawn later by calling the object.
 * Each stored value is passed through to CameraScreen unchanged, including all four navigation
 * callbacks.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.ui.navigation.CameraMode

private class CameraScreenReentry(
    private val viewModel: CameraViewModel,
    private val mode: CameraMode,
    private val onBack: () -> Unit,
    private val onEditWatermark: () -> Unit,
    private val onOpenImageWatermark: () -> Unit,
    private val onOpenVideoWatermark: () -> Unit
) {
    /**
     * Must be composable because it calls CameraScreen, so it can only be invoked from
     * composition.
     */
    @Composable
    operator fun invoke() {
        CameraScreen(
            viewModel = viewModel,
            mode = mode,
            onBack = onBack,
            onEditWatermark = onEditWatermark,
            onOpenImageWatermark = onOpenImageWatermark,
            onOpenVideoWatermark = onOpenVideoWatermark
        )
    }
}
