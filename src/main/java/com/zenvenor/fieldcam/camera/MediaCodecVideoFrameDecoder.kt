/*
 * Decodes a video file into bitmaps sampled at a fixed time step, using a caller-supplied
 * MediaCodec whose output is rendered onto an ImageReader surface. setDataSource must prepare the
 * extractor before decodeFrames reads samples from it. decodeFrames configures and starts the
 * codec, feeds it samples, pulls each rendered frame as a YUV Image, converts it with
 * YuvImageConverter and hands it to onFrame with its target timestamp. The codec is stopped and
 * released on every exit, so one codec serves one decodeFrames call.
 */
package com.zenvenor.fieldcam.camera

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.media.Image
import android.media.ImageReader
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Build
import android.view.Surface
import java.io.File
import java.io.FileInputStream
import kotlin.math.min

internal class MediaCodecVideoFrameDecoder(
    private val inputFile: File
) {
    private val maxSize = Int.MAX_VALUE
    /**
     * true selects the branch that also requires a frame's presentation time to reach the current
     * target time.
     */
    private val useTimeRange = true

    /**
     * The path is tried first. If the descriptor fallback also throws, that exception reaches the
     * caller. The stream is closed once setDataSource returns.
     */
    fun setDataSource(extractor: MediaExtractor) {
        try {
            extractor.setDataSource(inputFile.absolutePath)
        } catch (e: Exception) {
            // 路径打不开时改用文件描述符
            FileInputStream(inputFile).use { fis ->
                extractor.setDataSource(fis.fd, 0, inputFile.length())
            }
        }
    }

    /**
     * The codec must be unconfigured, since this method configures and starts it. Returns how many
     * frames were passed to onFrame, which stays 0 if decoding fails before the first frame.
     */
    fun decodeFrames(
        extractor: MediaExtractor,
        format: MediaFormat,
        codec: MediaCodec,
        stepUs: Long,
        onFrame: (bitmap: Bitmap, timeUs: Long) -> Unit
    ): Int {
        var outputSurface: Surface? = null
        var imageReader: ImageReader? = null
        var framesExtracted = 0

        try {
            val sourceWidth = format.getInteger(MediaFormat.KEY_WIDTH)
            val sourceHeight = format.getInteger(MediaFormat.KEY_HEIGHT)

            // The reader matches the source dimensions in YUV_420_888 and can hold up to 4 images
            // at once.
            imageReader = ImageReader.newInstance(
                sourceWidth,
                sourceHeight,
                ImageFormat.YUV_420_888,
                4
            )
            outputSurface = imageReader.surface
            codec.configure(format, outputSurface, null, 0)
            codec.start()

            // If neither source gives a duration, it is 0. With a positive stepUs, at most the
            // frame for target 0 can then be emitted.
            val videoDurationUs = if (format.containsKey(MediaFormat.KEY_DURATION)) {
                format.getLong(MediaFormat.KEY_DURATION)
            } else {
                VideoFrameDecoder.readVideoInfo(inputFile)?.durationUs ?: 0L
            }

            val bufferInfo = MediaCodec.BufferInfo()
            var isInputEof = false
            var isOutputEof = false
            var currentTargetTimeUs = 0L

            // Rewinding to the sync sample at or before time 0 makes decoding start from a
            // keyframe.
            extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)

            // Each pass makes one input attempt and one output attempt, each waiting up to
            // TIMEOUT_US.
            while (!isOutputEof) {
                if (!isInputEof) {
                    val inputBufferIndex = try {
                        codec.dequeueInputBuffer(TIMEOUT_US)
                    } catch (e: IllegalStateException) {
                        // A codec in the wrong state ends the loop; the finally block still
                        // releases everything.
                        break
                    }

                    if (inputBufferIndex >= 0) {
                        val sampleTimeUs = extractor.sampleTime

                        // A negative sample time means the track has no more samples, so an empty
                        // end-of-stream buffer is queued.
                        if (sampleTimeUs < 0) {
                            codec.queueInputBuffer(
                                inputBufferIndex,
                                0,
                                0,
                                0,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM
                            )
                            isInputEof = true
                        } else {
                            val sampleData = extractor.readSampleBytes()
                            if (sampleData != null) {
                                val inputBuffer = codec.getInputBuffer(inputBufferIndex) ?: continue
                                inputBuffer.clear()
                                var written = 0
                                // The sample is copied in chunks of at most 4096 bytes; for
                                // example, 10000 bytes go in as 4096, 4096 and 1808. If the sample
                                // exceeds the buffer's capacity, put throws and the outer catch
                                // ends decoding.
                                while (written < sampleData.size) {
                                    val chunk = min(4096, sampleData.size - written)
                                    inputBuffer.put(sampleData, written, chunk)
                                    written += chunk
                                }
                                // Time and flags are read before advance, so they describe the
                                // sample just copied.
                                codec.queueInputBuffer(
                                    inputBufferIndex,
                                    0,
                                    sampleData.size,
                                    extractor.sampleTime,
                                    extractor.sampleFlags
                                )
                                extractor.advance()
                            } else {
                                codec.queueInputBuffer(
                                    inputBufferIndex,
                                    0,
                                    0,
                                    0,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM
                                )
                                isInputEof = true
                            }
                        }
                    }
                }

                val outputBufferIndex = try {
                    codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US)
                } catch (e: IllegalStateException) {
                    break
                }

                // Try-again and format-changed results carry no frame, so the loop simply polls
                // again.
                if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER ||
                    outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED
                ) {
                    continue
                }

                // Any other negative status code is skipped the same way.
                if (outputBufferIndex < 0) continue

                val eof = (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0

                // A buffer with no data carries only flags. It is released without rendering, and
                // if it carries end-of-stream, the loop ends.
                if (bufferInfo.size <= 0) {
                    codec.releaseOutputBuffer(outputBufferIndex, false)
                    if (eof) isOutputEof = true
                    continue
                }

                // Rendering sends the frame to the ImageReader surface. It arrives there
                // asynchronously, hence the polling below.
                codec.releaseOutputBuffer(outputBufferIndex, true)

                var image: Image? = null
                val maxRetries = 12
                // The loop polls up to 12 times with a 5 ms sleep, about 60 ms at most. If no
                // image appears, this frame is skipped but decoding continues.
                for (i in 0 until maxRetries) {
                    image = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        imageReader.acquireLatestImage()
                    } else {
                        imageReader.acquireNextImage()
                    }
                    if (image != null) break
                    Thread.sleep(5)
                }

                image?.use { acquiredImage ->
                    val shouldDecodeFrame = if (useTimeRange) {
                        val presentationTimeUs = bufferInfo.presentationTimeUs
                        currentTargetTimeUs <= videoDurationUs && presentationTimeUs >= currentTargetTimeUs
                    } else {
                        currentTargetTimeUs <= videoDurationUs
                    }

                    if (shouldDecodeFrame) {
                        val bitmap = YuvImageConverter.convertToBitmap(acquiredImage, maxSize)
                        // onFrame receives the target time, not the frame's own presentation time.
                        onFrame(bitmap, currentTargetTimeUs)
                        framesExtracted++
                        currentTargetTimeUs += stepUs
                    }
                }

                // End-of-stream is checked after the image is handled, so the last frame can still
                // be emitted.
                if (eof) {
                    isOutputEof = true
                }
            }

            if (framesExtracted > 0) {
                codec.name
            }

        } catch (e: Exception) {
            // The failure is only logged, and the frames delivered so far stay counted in the
            // return value.
            android.util.Log.w(
                "MediaCodecVideoFrameDecoder",
                "decoder ${codec.name} failed: ${e.message}"
            )
        } finally {
            // Each cleanup step is guarded separately, so a failing stop does not skip release or
            // closing the reader.
            try {
                codec.stop()
            } catch (_: Exception) {
            }
            try {
                codec.release()
            } catch (_: Exception) {
            }

            try {
                outputSurface?.release()
            } catch (_: Exception) {
            }
            try {
                imageReader?.close()
            } catch (_: Exception) {
            }
        }

        return framesExtracted
    }

    companion object {
        /**
         * 10_000 µs is a 10 ms wait for each dequeue call.
         */
        private const val TIMEOUT_US = 10_000L
    }
}
