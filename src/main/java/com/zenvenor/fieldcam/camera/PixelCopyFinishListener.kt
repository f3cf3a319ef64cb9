/*
 * Stores whether a PixelCopy succeeded in the shared flag, then releases the latch so the waiting
 * thread can read the outcome.
 */
package com.zenvenor.fieldcam.camera

import android.view.PixelCopy
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class PixelCopyFinishListener(
    @JvmField val copyOk: Ref.BooleanRef,
    @JvmField val copyLatch: CountDownLatch
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        copyOk.element = copyResult == PixelCopy.SUCCESS
        copyLatch.countDown()
    }
}
