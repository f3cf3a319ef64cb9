/*
 * Turns a MediaPlayer error into an Exception held in the shared reference, setting it before the
 * latch is released so a waiting thread finds it.
 */
package com.zenvenor.fieldcam.camera

import android.media.MediaPlayer
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class MediaPlayerErrorListener(
    @JvmField val error: Ref.ObjectRef<Exception?>,
    @JvmField val latch: CountDownLatch
) : MediaPlayer.OnErrorListener {

    override fun onError(
        player: MediaPlayer?,
        what: Int,
        extra: Int
    ): Boolean {
        error.element = Exception("MediaPlayer error what=$what extra=$extra")
        latch.countDown()
        // True marks the error as handled, so MediaPlayer does not go on to call its completion
        // listener.
        return true
    }
}
