/*
 * Releases the shared latch once MediaPlayer finishes preparing, so a thread blocked on it can go
 * on.
 */
package com.zenvenor.fieldcam.camera

import android.media.MediaPlayer
import java.util.concurrent.CountDownLatch

class MediaPlayerPreparedListener(
    @JvmField val latch: CountDownLatch
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(player: MediaPlayer?) {
        latch.countDown()
    }
}
