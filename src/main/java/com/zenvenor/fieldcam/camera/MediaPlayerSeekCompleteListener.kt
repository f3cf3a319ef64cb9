/*
 * Releases the shared latch when a MediaPlayer seek completes, so a waiting thread can resume.
 */
package com.zenvenor.fieldcam.camera

import android.media.MediaPlayer
import java.util.concurrent.CountDownLatch

class MediaPlayerSeekCompleteListener(
    @JvmField val seekLatch: CountDownLatch
) : MediaPlayer.OnSeekCompleteListener {
    override fun onSeekComplete(player: MediaPlayer?) {
        seekLatch.countDown()
    }
}
