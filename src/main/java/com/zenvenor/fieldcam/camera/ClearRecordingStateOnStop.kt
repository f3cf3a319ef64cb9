package com.zenvenor.fieldcam.camera

/**
 * Resets to not recording with a zero duration, the same updates as clearRecordingStateOnFinalize.
 */
internal suspend fun CameraViewModel.clearRecordingStateOnStop() {
                _isRecording.value = false
                _recordingDuration.value = 0L
}
