package com.zenvenor.fieldcam.ui.screens

import android.media.MediaPlayer
import android.widget.VideoView
import androidx.compose.runtime.MutableState

/**
 * The preview loops; it starts playing once prepared unless a save is running. [variant] tells the
 * view's factory (0) from its update (1); both prepare the same way.
 */
internal class VideoPreparedListener(
    private val view: VideoView,
    private val isSaving: MutableState<Boolean>,
    private val variant: Int,
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        player.isLooping = true
        if (!isSaving.value) view.start()
    }
}
