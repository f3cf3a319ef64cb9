/*
 * Re-encodes a video with a bitmap overlay stamped on every frame and writes the result as an MP4.
 * process checks the input, resets the shared frame counters and hands off to processModern.
 * processModern reads the stream info and derives an upright encode size, bitrate and frame rate.
 * It then passes each decoded frame through rotation, letterbox compositing and overlay drawing
 * into an encoder that is started lazily and writes a temp file in the cache. If enough frames
 * were decoded and muxed, it muxes in the input's audio or copies the temp file to the output,
 * then deletes the temp file.
 */
package com.zenvenor.fieldcam.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.os.Build
import android.util.Log
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Processes imported video for watermarking.
 * Decodes frames -> draws watermark overlay -> encodes -> muxes into MP4.
 */
object VideoWatermarkProcessor {

    /** Draws the watermark overlay over each frame. */
    private val overlayPaint = android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG)

    /** 最近一次导出实际解码/编码的帧数 */
    val lastExportDecodedFrames = java.util.concurrent.atomic.AtomicInteger(0)
    /**
     * Both counters are one pair shared by every call on this object; process resets them to 0,
     * and they are set only after the encoder finishes successfully.
     */
    val lastExportMuxedFrames = java.util.concurrent.atomic.AtomicInteger(0)

    /**
     * Returns true on success and false after an OutOfMemoryError or an unexpected Exception;
     * TooLongException and VideoExportException reach the caller.
     */
    suspend fun process(
        inputFile: File,
        context: Context,
        outputFile: File,
        overlayFactory: (width: Int, height: Int) -> Bitmap,
        onProgress: (Float) -> Unit
    ): Boolean {
        return withContext(Dispatchers.IO) {
            // A missing or zero-length file fails before any decoder or temp file is created.
            if (!inputFile.exists() || inputFile.length() <= 0L) {
                throw VideoExportException(VideoExportException.Reason.INVALID_INPUT)
            }
            lastExportDecodedFrames.set(0)
            lastExportMuxedFrames.set(0)
            processModern(inputFile, context, outputFile, overlayFactory, onProgress)
        }
    }

    /**
     * The temp file is always deleted in the outer finally, whether the export succeeded or
     * failed.
     */
    private suspend fun processModern(
        inputFile: File,
        context: Context,
        outputFile: File,
        overlayFactory: (width: Int, height: Int) -> Bitmap,
        onProgress: (Float) -> Unit
    ): Boolean {
        return withContext(Dispatchers.IO) {
            var tempVideo: File? = null
            try {
                val info = VideoFrameDecoder.readVideoInfo(inputFile)
                    ?: throw VideoExportException(VideoExportException.Reason.INVALID_INPUT)
                val durationMs = info.durationUs / 1000
                if (durationMs <= 0) {
                    throw VideoExportException(VideoExportException.Reason.INVALID_INPUT, "无法获取视频时长")
                }
                // The limit is 300_000 ms, so a clip of 300_001 ms throws TooLongException.
                if (durationMs > 5 * 60 * 1000L) {
                    throw TooLongException()
                }
                onProgress(0.01f)

                // Sizes are swapped for quarter turns, so a raw 1920x1080 stream with rotation 90
                // gives a 1080x1920 source.
                val isRotated = info.rotation == 90 || info.rotation == 270
                val sourceW = if (isRotated) info.rawHeight else info.rawWidth
                val sourceH = if (isRotated) info.rawWidth else info.rawHeight

                val (encW, encH) = VideoExportConfig.computeEncodeSize(sourceW, sourceH)
                val bitRate = VideoExportConfig.computeBitrate(encW, encH, info.bitRate)
                // The source rate is clamped to 1..120 and then capped at 30, so 60 becomes 30 and
                // 0 becomes 1.
                val exportFps = minOf(30, info.frameRate.coerceIn(1, 120))
                // Counts frames actually sent to the encoder; it drives timestamps, progress and
                // the final frame-count checks.
                var sourceFrameIndex = 0
                val expectedFrameCount = VideoExportConfig.expectedOutputFrameCount(info.durationUs, exportFps)

                val tempFile = File(context.cacheDir, "wm_vid_${System.currentTimeMillis()}.mp4")
                tempVideo = tempFile
                val decoder = VideoFrameDecoder(inputFile)
                var encoder: BitmapVideoEncoder? = null
                var composited: Bitmap? = null

                onProgress(0.03f)
                val overlay = overlayFactory(encW, encH)
                onProgress(0.05f)

                try {
                    decoder.decodeFrames(info.durationUs, exportFps) { frame, presentationTimeUs ->
                        if (sourceFrameIndex >= expectedFrameCount) return@decodeFrames
                        // 解码帧仍为原始朝向时，编码前按 rotation 旋转到逻辑方向。
                        val orientedFrame = if (info.rotation == 0) frame else {
                            // When a frame already has the upright size, or matches neither the
                            // raw nor the upright size, it is used as is; only a frame with the
                            // raw size is rotated.
                            val targetW = if (isRotated) info.rawHeight else info.rawWidth
                            val targetH = if (isRotated) info.rawWidth else info.rawHeight
                            if (frame.width == targetW && frame.height == targetH) frame else {
                                if (frame.width != info.rawWidth || frame.height != info.rawHeight) {
                                    frame
                                } else {
                                    val matrix = android.graphics.Matrix().apply { postRotate(info.rotation.toFloat()) }
                                    val rotated = Bitmap.createBitmap(frame, 0, 0, frame.width, frame.height, matrix, true)
                                    // createBitmap can return the same instance, so the source is
                                    // recycled only when a new bitmap came back.
                                    if (rotated !== frame) frame.recycle()
                                    rotated
                                }
                            }
                        }
                        // The encoder is created and started on the first delivered frame; if no
                        // frame arrives, encoder stays null.
                        val enc = encoder ?: BitmapVideoEncoder(
                            encW, encH, exportFps, tempFile, bitRate
                        ).also {
                            encoder = it
                            it.start()
                        }
                        // A frame of exactly the encode size is encoded in place, so the overlay
                        // is drawn straight into the decoded bitmap.
                        val outBitmap = if (orientedFrame.width == encW &&
                            orientedFrame.height == encH &&
                            !(abs(orientedFrame.width.toFloat() / orientedFrame.height - encW.toFloat() / encH) > 0.02f)
                        ) {
                            orientedFrame
                        } else {
                            // One composite buffer is reused for every frame and recycled once, in
                            // the finally below.
                            val bmp = composited ?: Bitmap.createBitmap(encW, encH, Bitmap.Config.ARGB_8888)
                                .also { composited = it }
                            require(bmp.width == encW && bmp.height == encH)
                            val canvas = Canvas(bmp)
                            // The black fill forms the letterbox bars around a scaled frame.
                            canvas.drawColor(Color.BLACK)
                            if (orientedFrame.width == encW && orientedFrame.height == encH) {
                                canvas.drawBitmap(orientedFrame, 0f, 0f, VideoFrameCompositor.paint)
                            } else {
                                // Fit-inside scaling, for example 1280x720 into 1080x1920: scale =
                                // min(0.84375, 2.667) = 0.84375, which gives 1080x607 drawn at dy
                                // = 656.5.
                                val scale = minOf(
                                    encW.toFloat() / orientedFrame.width,
                                    encH.toFloat() / orientedFrame.height
                                )
                                val scaledW = (orientedFrame.width * scale).toInt().coerceAtLeast(1)
                                val scaledH = (orientedFrame.height * scale).toInt().coerceAtLeast(1)
                                val dx = (encW - scaledW) / 2f
                                val dy = (encH - scaledH) / 2f
                                canvas.drawBitmap(
                                    orientedFrame,
                                    null,
                                    RectF(dx, dy, dx + scaledW, dy + scaledH),
                                    VideoFrameCompositor.paint
                                )
                            }
                            // The frame has been copied into the buffer, so it is released at
                            // once.
                            orientedFrame.recycle()
                            bmp
                        }
                        val canvas = Canvas(outBitmap)
                        // The overlay is built at encW x encH, so it covers the whole output frame
                        // at the origin.
                        canvas.drawBitmap(overlay, 0f, 0f, overlayPaint)
                        // Up to Android Q, timestamps are spread evenly so the last slot lands on
                        // the clip's duration. For example, with 30 slots and a 3_000_000 µs clip,
                        // frame 29 gets 29 * 3_000_000 / 29 = 3_000_000. Later versions use a
                        // fixed step instead: at 30 fps that step is 33_333 µs, so frame 3 gets
                        // 99_999.
                        val encodePresentationUs = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            if (info.durationUs > 0 && expectedFrameCount > 1) {
                                (sourceFrameIndex * info.durationUs / (expectedFrameCount - 1)).coerceIn(0L, info.durationUs)
                            } else {
                                0L
                            }
                        } else {
                            sourceFrameIndex * (1_000_000L / exportFps.coerceAtLeast(1))
                        }
                        enc.encodeFrame(outBitmap, encodePresentationUs)
                        if (outBitmap === orientedFrame) orientedFrame.recycle()
                        sourceFrameIndex++
                        val progress = (sourceFrameIndex.toFloat() / expectedFrameCount.coerceAtLeast(1))
                        // Maps encoding to the 0.05..0.99 band; 15 of 30 frames reports 0.5 * 0.94
                        // + 0.05 = 0.52.
                        onProgress((progress * 0.94f + 0.05f).coerceIn(0.05f, 0.99f))
                    }
                    // At least half the expected frames, and never fewer than 3, must be encoded;
                    // 90 expected needs 45 and 4 expected needs 3.
                    val minDecoded = maxOf(3, VideoExportConfig.expectedOutputFrameCount(info.durationUs, exportFps) / 2)
                    // Throwing here also means encoder!! below is only reached after at least 3
                    // frames, so the encoder exists.
                    if (sourceFrameIndex < minDecoded) {
                        throw VideoExportException(VideoExportException.Reason.DECODE_FAILED)
                    }
                    encoder!!.muxedSampleCount
                } catch (e: Throwable) {
                    // A failed decode still finishes (and so releases) an encoder it started.
                    runCatching { encoder?.finish() }
                    throw e
                } finally {
                    // The finally also runs on success, so the overlay is already recycled before
                    // muxing and copying.
                    composited?.recycle()
                    overlay.recycle()
                }

                val enc = encoder
                    ?: throw VideoExportException(VideoExportException.Reason.ENCODE_FAILED)
                // finish runs before muxedSampleCount is read, so the count covers every sample
                // written.
                enc.finish()
                lastExportDecodedFrames.set(sourceFrameIndex)
                val muxedApprox = enc.muxedSampleCount
                lastExportMuxedFrames.set(muxedApprox)
                // The muxed output must meet the same threshold as the decoded frames.
                val minMuxed = maxOf(3, VideoExportConfig.expectedOutputFrameCount(info.durationUs, exportFps) / 2)
                if (muxedApprox < minMuxed) {
                    throw VideoExportException(VideoExportException.Reason.ENCODE_FAILED, "视频编码帧不足($muxedApprox)")
                }
                // Full progress is reported before the audio mux or copy, which can still fail
                // afterwards.
                onProgress(1f)

                val hasAudio = VideoAudioMuxer.hasAudioTrack(inputFile)
                if (hasAudio) {
                    // Combines the watermarked video in the temp file with the input's audio into
                    // outputFile.
                    if (!VideoAudioMuxer.mux(tempFile, inputFile, outputFile)) {
                        throw VideoExportException(VideoExportException.Reason.MUX_FAILED)
                    }
                } else {
                    // Without audio, the temp file becomes the output; overwrite replaces any
                    // existing outputFile.
                    tempFile.copyTo(outputFile, overwrite = true)
                }
                true
            } catch (e: OutOfMemoryError) {
                Log.e("VideoWatermarkProcessor", "process OOM", e)
                false
            } catch (e: TooLongException) {
                throw e
            } catch (e: VideoExportException) {
                throw e
            } catch (e: Exception) {
                Log.e("VideoWatermarkProcessor", "process failed", e)
                false
            } finally {
                tempVideo?.let { temp ->
                    if (temp.exists() && temp.absolutePath != outputFile.absolutePath) {
                        temp.delete()
                    }
                }
            }
        }
    }

    /**
     * Thrown only for clips longer than five minutes; processModern passes it to the caller
     * unchanged.
     */
    class TooLongException : Exception("视频超过5分钟")
}
