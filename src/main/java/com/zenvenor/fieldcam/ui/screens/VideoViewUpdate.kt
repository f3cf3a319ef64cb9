/*
 * Update callback that publishes the player into videoView, reloads it only when the uri changes
 * and pauses it while saving.
 */
package com.zenvenor.fieldcam.ui.screens

import android.net.Uri
import android.widget.VideoView
import androidx.compose.runtime.MutableState

internal class VideoViewUpdate(
    private val uri: Uri,
    private val videoView: MutableState<VideoView?>,
    private val isSaving: MutableState<Boolean>
) : (VideoView) -> Unit {
    override fun invoke(player: VideoView) {
        videoView.value = player
        // The tag holds the last loaded uri, so an update with the same uri doesn't restart the
        // video.
        if (player.tag != uri) {
            player.tag = uri
            player.setVideoURI(uri)
            // Variant 1 of the shared prepared listener
            player.setOnPreparedListener(VideoPreparedListener(player, isSaving, 1))
        }
        // The pause is applied again on every update for as long as isSaving stays true.
        if (isSaving.value) player.pause()
    }
}
