/*
 * Builds an ordered list of instantiated video decoders for one MIME type, so a caller can try
 * them one after another. Candidate names go into an insertion-ordered set: first the platform's
 * best match for the format, then every decoder declaring the type, sorted by
 * VideoDecoderComparator, which calls isHardwareCodec. Names that fail to instantiate are skipped,
 * and the default decoder for the type is appended if its name is new. The caller owns every
 * returned codec and must release it.
 */
package com.zenvenor.fieldcam.camera

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build

internal object MediaCodecDecoderFactory {

    fun createVideoDecoders(mime: String, format: MediaFormat): MutableList<MediaCodec> {
        val names = linkedSetOf<String>()
        val codecList = MediaCodecList(MediaCodecList.REGULAR_CODECS)

        codecList.findDecoderForFormat(format)
            ?.let { names.add(it) }

        val infos = codecList.codecInfos

        infos
            .filter { !it.isEncoder && it.supportedTypes.any { type -> type.contains(mime) } }
            .sortedWith(VideoDecoderComparator(mime))
            .forEach { names.add(it.name) }

        val codecs = mutableListOf<MediaCodec>()

        names
            .distinct()
            .forEach { name ->
                runCatching {
                    codecs.add(MediaCodec.createByCodecName(name))
                }
            }

        runCatching {
            // The default is released when a codec of its name was already created.
            MediaCodec.createDecoderByType(mime).let { codec ->
                if (codecs.any { it.name == codec.name }) codec.release() else codecs.add(codec)
            }
        }

        // distinctBy keeps the first codec of each name, preserving the set's order.
        return codecs
            .distinctBy { it.name }
            .toMutableList()
    }

    fun isHardwareCodec(info: MediaCodecInfo, mime: String): Boolean {
        // From API 29 the declared hardware-acceleration feature decides, and a lookup that throws
        // counts as hardware. Below that, a name containing "software" or "sw" in any case counts
        // as software.
        val hasHwFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            runCatching {
                info.getCapabilitiesForType(mime)
                    .isFeatureSupported("hardware-accelerated")
            }.getOrDefault(true)
        } else {
            !info.name.contains("software", ignoreCase = true) &&
                !info.name.contains("sw", ignoreCase = true)
        }
        return hasHwFlag
    }
}
