package com.zenvenor.fieldcam.ui.screens

import android.widget.VideoView
import androidx.compose.runtime.MutableState

// Pauses the preview while a save is running and resumes it afterwards.
internal suspend fun videoWatermarkPlaybackSync(
    videoView: MutableState<VideoView?>,
    isSaving: MutableState<Boolean>,
) {
    // With no view yet this returns early, and start runs only when playback is stopped.
    val view = videoView.value ?: return
    if (isSaving.value) {
        view.pause()
    } else if (!view.isPlaying) {
        view.start()
    }
}
