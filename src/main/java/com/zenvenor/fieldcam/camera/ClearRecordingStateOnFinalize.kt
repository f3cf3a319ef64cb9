package com.zenvenor.fieldcam.camera

/**
 * Resets to not recording with a zero duration, the same updates as clearRecordingStateOnStop.
 */
internal suspend fun CameraViewModel.clearRecordingStateOnFinalize() {
                _isRecording.value = false
                _recordingDuration.value = 0L
}
