package com.zenvenor.fieldcam.camera

/**
 * Resets to not recording with a zero duration, the same updates as stopRecordingSecondUpdate.
 */
internal suspend fun CameraViewModel.stopRecordingFirstUpdate() {
                _isRecording.value = false
                _recordingDuration.value = 0L
}
