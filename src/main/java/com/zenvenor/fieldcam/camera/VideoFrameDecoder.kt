/*
 * Reads video tracks with MediaExtractor. decodeFrames walks the candidate decoders from
 * MediaCodecDecoderFactory and lets MediaCodecVideoFrameDecoder drive each one until one delivers
 * frames. readVideoInfo reads track metadata, using defaults for missing keys. Both set up the
 * extractor through MediaCodecVideoFrameDecoder and release it in finally.
 */
package com.zenvenor.fieldcam.camera

import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaFormat
import java.io.File

/** Decodes a video file's first video track into bitmaps, one per 1/fps second, through the device's MediaCodec decoders. */
class VideoFrameDecoder(private val inputFile: File) {

    /**
     * Width and height are the track's stored size; rotation is reported separately and not
     * applied to them.
     */
    class VideoInfo(val durationUs: Long, val rotation: Int, val rawWidth: Int, val rawHeight: Int, val bitRate: Int, val frameRate: Int)

    /** Frames are handed on with their slot time; the decoders are tried in the factory's order until one delivers frames. */
    fun decodeFrames(durationUs: Long, fps: Int, onFrame: (Bitmap, Long) -> Unit): Int {
        val engine = MediaCodecVideoFrameDecoder(inputFile)
        val extractor = MediaExtractor()
        try {
            engine.setDataSource(extractor)
            val track = videoTrack(extractor) ?: throw VideoExportException(VideoExportException.Reason.INVALID_INPUT)
            extractor.selectTrack(track)
            val format = extractor.getTrackFormat(track)
            // A missing duration is filled in from the caller's value before the format reaches
            // the decoders.
            if (!format.containsKey(MediaFormat.KEY_DURATION)) format.setLong(MediaFormat.KEY_DURATION, durationUs)
            // Slot spacing in microseconds: 30 fps gives 33_333, and an fps of 0 or below counts
            // as 1, giving one slot per second.
            val stepUs = 1_000_000L / fps.coerceAtLeast(1)
            var delivered = 0
            for (codec in MediaCodecDecoderFactory.createVideoDecoders(format.getString(MediaFormat.KEY_MIME)!!, format)) {
                // Once a decoder has delivered frames, the remaining ones are released unused.
                if (delivered > 0) {
                    codec.release()
                    continue
                }
                // Each attempt rewinds to the start, so an earlier failed attempt doesn't shift
                // the next one.
                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                delivered = engine.decodeFrames(extractor, format, codec, stepUs, onFrame)
            }
            // This stays 0 when the factory yields no decoder or none delivers a frame.
            return delivered
        } finally {
            extractor.release()
        }
    }

    companion object {
        private fun videoTrack(extractor: MediaExtractor): Int? = (0 until extractor.trackCount).firstOrNull {
            extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true
        }

        private fun MediaFormat.int(key: String, default: Int): Int = if (containsKey(key)) getInteger(key) else default

        /** Duration, rotation, stored size, bit rate and frame rate of the first video track; null when unreadable. */
        fun readVideoInfo(file: File): VideoInfo? {
            val extractor = MediaExtractor()
            return try {
                MediaCodecVideoFrameDecoder(file).setDataSource(extractor)
                // No video track gives null, as does any exception below.
                val format = extractor.getTrackFormat(videoTrack(extractor) ?: return null)
                // Missing keys default to 0 for duration, rotation and bit rate, and to 30 for
                // frame rate; width and height must be present, or the catch returns null.
                VideoInfo(
                    durationUs = if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else 0L,
                    rotation = format.int(MediaFormat.KEY_ROTATION, 0),
                    rawWidth = format.getInteger(MediaFormat.KEY_WIDTH),
                    rawHeight = format.getInteger(MediaFormat.KEY_HEIGHT),
                    bitRate = format.int(MediaFormat.KEY_BIT_RATE, 0),
                    frameRate = format.int(MediaFormat.KEY_FRAME_RATE, 30),
                )
            } catch (e: Exception) {
                null
            } finally {
                extractor.release()
            }
        }
    }
}
