package com.zenvenor.fieldcam.camera

import android.media.MediaExtractor
import java.nio.ByteBuffer

/** The current sample's bytes, or null when the selected track has no sample left. */
fun MediaExtractor.readSampleBytes(): ByteArray? {
    val buffer = ByteBuffer.allocate(maxOf(sampleSize.toInt(), 1 shl 20))
    val size = readSampleData(buffer, 0)
    if (size < 0) return null
    return ByteArray(size).also { buffer.position(0); buffer.get(it, 0, size) }
}
