package com.zenvenor.fieldcam.camera

/** Size, bit rate and frame-count rules of the video export. */
object VideoExportConfig {
    private const val MAX_LONG_SIDE = 1920
    private const val MAX_SHORT_SIDE = 1080

    /** The source size, scaled down to fit 1920x1080 (either orientation) and rounded down to even sides. */
    fun computeEncodeSize(width: Int, height: Int): Pair<Int, Int> {
        val long = maxOf(width, height)
        val short = minOf(width, height)
        val scale = minOf(1f, MAX_LONG_SIDE.toFloat() / long, MAX_SHORT_SIDE.toFloat() / short)
        fun even(v: Float) = (v.toInt() and 1.inv()).coerceAtLeast(2)
        return even(width * scale) to even(height * scale)
    }

    /** The source's bit rate where known, else 4 bits per pixel; kept within 1..20 Mbit/s. */
    fun computeBitrate(width: Int, height: Int, sourceBitRate: Int): Int =
        (if (sourceBitRate > 0) sourceBitRate else width * height * 4).coerceIn(1_000_000, 20_000_000)

    /** Frames of a [durationUs] clip at [fps]: one per started 1/fps second, at least 1. */
    fun expectedOutputFrameCount(durationUs: Long, fps: Int): Int =
        ((durationUs * fps + 999_999L) / 1_000_000L).toInt().coerceAtLeast(1)
}
