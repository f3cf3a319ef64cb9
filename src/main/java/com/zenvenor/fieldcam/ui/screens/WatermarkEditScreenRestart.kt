package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable
import com.zenvenor.fieldcam.camera.CameraViewModel

// Re-runs the screen with the same arguments when its scope recomposes.
private class WatermarkEditScreenRestart(
    private val viewModel: CameraViewModel,
    private val onBack: () -> Unit
) {
    @Composable
    fun invoke() {
        WatermarkEditScreen(viewModel, onBack)
    }
}
