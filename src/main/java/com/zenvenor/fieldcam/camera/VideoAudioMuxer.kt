/*
 * Combines the first video track of one file with the first audio track of another into a new
 * MPEG-4 file by copying encoded samples, with no re-encoding. hasAudioTrack lets callers check a
 * source beforehand. mux selects the tracks, adds them to the muxer before start(), copies all
 * video samples and then all audio samples through writeExtractorSamples, and stops the muxer.
 * Failures are logged and reported as false, and the extractors and muxer are released in finally
 * blocks.
 */
package com.zenvenor.fieldcam.camera

import android.annotation.SuppressLint
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Log
import java.io.File
import java.nio.ByteBuffer

object VideoAudioMuxer {
    private const val TAG = "VideoAudioMuxer"

    // Copies every remaining sample of the extractor's selected track into the muxer track.
    @SuppressLint("WrongConstant")
    private fun writeExtractorSamples(
        extractor: MediaExtractor,
        muxerTrack: Int,
        muxer: MediaMuxer,
        info: MediaCodec.BufferInfo,
    ) {
        while (true) {
            val sample = extractor.readSampleBytes() ?: return
            // The wrapped array holds exactly one sample, so offset is 0 and size is its length.
            // The shared BufferInfo is overwritten on each pass, and a null sample ends the loop.
            info.offset = 0
            info.size = sample.size
            info.presentationTimeUs = extractor.sampleTime
            info.flags = extractor.sampleFlags
            muxer.writeSampleData(muxerTrack, ByteBuffer.wrap(sample), info)
            extractor.advance()
        }
    }

    /**
     * Any exception, such as an unreadable file, yields false instead of propagating. A track
     * counts as audio when its MIME type starts with audio/.
     */
    fun hasAudioTrack(file: File): Boolean {
        val extractor = MediaExtractor()
        return try {
            extractor.setDataSource(file.absolutePath)
            (0 until extractor.trackCount).any { index ->
                extractor.getTrackFormat(index).getString(MediaFormat.KEY_MIME)
                    ?.startsWith("audio/") == true
            }
        } catch (_: Exception) {
            false
        } finally {
            try {
                extractor.release()
            } catch (_: Exception) {
            }
        }
    }

    fun mux(videoOnlyFile: File, audioSourceFile: File, outputFile: File): Boolean {
        val videoExtractor = MediaExtractor()
        val audioExtractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        return try {
            videoExtractor.setDataSource(videoOnlyFile.absolutePath)
            audioExtractor.setDataSource(audioSourceFile.absolutePath)

            muxer = MediaMuxer(outputFile.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            var videoTrackIndex = -1
            var audioTrackIndex = -1

            for (index in 0 until videoExtractor.trackCount) {
                val format = videoExtractor.getTrackFormat(index)
                val mime = format.getString(MediaFormat.KEY_MIME)
                // Only the first video track is used; break ends the scan once that track is
                // selected and registered.
                if (mime?.startsWith("video/") == true) {
                    videoExtractor.selectTrack(index)
                    videoTrackIndex = muxer.addTrack(format)
                    break
                }
            }
            // Without a video track there is nothing to mux, so false is returned, and the finally
            // block still releases both extractors.
            if (videoTrackIndex < 0) {
                muxer.release()
                return false
            }

            // Audio is optional: if none is found, audioTrackIndex stays -1 and the output holds
            // video only.
            for (index in 0 until audioExtractor.trackCount) {
                val format = audioExtractor.getTrackFormat(index)
                val mime = format.getString(MediaFormat.KEY_MIME)
                if (mime?.startsWith("audio/") == true) {
                    audioExtractor.selectTrack(index)
                    audioTrackIndex = muxer.addTrack(format)
                    break
                }
            }

            muxer.start()
            val info = MediaCodec.BufferInfo()

            // Video is written in full before audio, and each sample keeps its original
            // presentation timestamp.
            writeExtractorSamples(videoExtractor, videoTrackIndex, muxer, info)
            if (audioTrackIndex >= 0) {
                writeExtractorSamples(audioExtractor, audioTrackIndex, muxer, info)
            }

            // stop() finalizes the container; an exception here is caught and turns the result
            // into false.
            muxer.stop()
            muxer.release()
            true
        } catch (e: Exception) {
            Log.e(TAG, "mux failed", e)
            false
        } finally {
            try {
                videoExtractor.release()
            } catch (_: Exception) {
            }
            try {
                audioExtractor.release()
            } catch (_: Exception) {
            }
            // Releasing an already released muxer does nothing.
            try {
                muxer?.release()
            } catch (_: Exception) {
            }
        }
    }
}
