/*
 * Orders codec infos by the result of isHardwareCodec. Since false sorts before true, decoders
 * judged software come first, and stable sorting keeps the original order among equals.
 */
package com.zenvenor.fieldcam.camera

import android.media.MediaCodecInfo

internal class VideoDecoderComparator(
    private val mime: String
) : Comparator<MediaCodecInfo> {

    override fun compare(a: MediaCodecInfo, b: MediaCodecInfo): Int {
        val hardwareA = MediaCodecDecoderFactory.isHardwareCodec(a, mime)
        val hardwareB = MediaCodecDecoderFactory.isHardwareCodec(b, mime)
        return compareValues(hardwareA, hardwareB)
    }
}
