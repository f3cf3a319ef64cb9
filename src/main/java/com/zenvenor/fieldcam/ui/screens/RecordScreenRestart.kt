/*
 * Holds RecordScreen's eight arguments, the view model and seven navigation callbacks, in a
 * composable function object, so each invocation renders RecordScreen again with exactly the
 * values captured at construction.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable
import com.zenvenor.fieldcam.camera.CameraViewModel

/**
 * 重组时以相同参数再次调用 [RecordScreen]。
 */
private class RecordScreenRestart(
    private val viewModel: CameraViewModel,
    private val onOpenCameraPhoto: () -> Unit,
    private val onOpenCameraVideo: () -> Unit,
    private val onOpenCameraCollage: () -> Unit,
    private val onOpenPlans: () -> Unit,
    private val onOpenImageWatermark: () -> Unit,
    private val onOpenBatchWatermark: () -> Unit,
    private val onOpenVideoWatermark: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Every field is passed through unchanged and by name.
        RecordScreen(
            viewModel = viewModel,
            onOpenCameraPhoto = onOpenCameraPhoto,
            onOpenCameraVideo = onOpenCameraVideo,
            onOpenCameraCollage = onOpenCameraCollage,
            onOpenPlans = onOpenPlans,
            onOpenImageWatermark = onOpenImageWatermark,
            onOpenBatchWatermark = onOpenBatchWatermark,
            onOpenVideoWatermark = onOpenVideoWatermark,
        )
    }
}
