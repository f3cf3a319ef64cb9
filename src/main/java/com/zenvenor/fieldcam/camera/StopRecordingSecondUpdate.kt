package com.zenvenor.fieldcam.camera

/**
 * Resets to not recording with a zero duration, the same updates as stopRecordingFirstUpdate.
 */
internal suspend fun CameraViewModel.stopRecordingSecondUpdate() {
                _isRecording.value = false
                _recordingDuration.value = 0L
}
