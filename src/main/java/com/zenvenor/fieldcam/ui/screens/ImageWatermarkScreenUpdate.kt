/*
 * Holds the view model and back callback so that ImageWatermarkScreen can be called again later
 * with the same arguments.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable
import com.zenvenor.fieldcam.camera.CameraViewModel

// Re-runs ImageWatermarkScreen when its recompose scope is invalidated.
internal class ImageWatermarkScreenUpdate(
    private val viewModel: CameraViewModel,
    private val onBack: () -> Unit,
    private val changed: Int,
) {
    @Composable
    operator fun invoke() {
        ImageWatermarkScreen(viewModel, onBack)
    }
}
