/*
 * Renders VideoWatermarkScreen with the same view model and back callback, adding nothing else.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable
import com.zenvenor.fieldcam.camera.CameraViewModel

@Composable
private fun VideoWatermarkScreenRestart(viewModel: CameraViewModel, onBack: () -> Unit) = VideoWatermarkScreen(viewModel, onBack)
