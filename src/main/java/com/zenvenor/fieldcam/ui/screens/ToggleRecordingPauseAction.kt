/*
 * Pause button handler that reads the paused state at click time, resuming when paused and pausing
 * otherwise.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.State
import com.zenvenor.fieldcam.camera.CameraViewModel

internal class ToggleRecordingPauseAction(
    private val viewModel: CameraViewModel,
    private val isPaused: State<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (isPaused.value) {
            viewModel.resumeRecording()
        } else {
            viewModel.pauseRecording()
        }
    }
}
