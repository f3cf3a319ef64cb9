package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel
import androidx.compose.runtime.Composable

// Placeholder with the real signature, so that the shell's router compiles until the screen's own
// issue brings the real one in (that issue deletes this file).
@Composable
fun RecordScreen(
    viewModel: CameraViewModel,
    onOpenCameraPhoto: () -> Unit,
    onOpenCameraVideo: () -> Unit,
    onOpenCameraCollage: () -> Unit,
    onOpenPlans: () -> Unit,
    onOpenImageWatermark: () -> Unit,
    onOpenBatchWatermark: () -> Unit,
    onOpenVideoWatermark: () -> Unit,
) {}
