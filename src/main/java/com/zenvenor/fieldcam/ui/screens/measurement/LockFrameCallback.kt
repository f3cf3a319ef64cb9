/*
 * Turns a photo that ImageCapture wrote to a file into an upright, center-cropped bitmap and
 * passes it to CameraPreviewTask through the given handler, together with the shared capture and
 * freeze states. The success and error paths each delete the file and post one task; a failed save
 * or an undecodable file yields a null bitmap.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Handler
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.compose.runtime.MutableState
import androidx.exifinterface.media.ExifInterface
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * ImageCapture 回调：
 * - 解码后按 EXIF 方向用 Matrix 把像素转正；
 * - 目标尺寸有效时，等比缩放铺满目标尺寸再居中裁切；
 * - 结果投递到主线程的 [CameraPreviewTask]。
 */
class LockFrameCallback(
    private val outputFile: File,
    private val targetWidth: Int,
    private val targetHeight: Int,
    private val mainHandler: Handler,
    private val appContext: Context,
    private val capturing: MutableState<Boolean>,
    private val frozenBitmap: MutableState<Bitmap?>,
    private val isFrozen: MutableState<Boolean>,
) : ImageCapture.OnImageSavedCallback {

    override fun onError(exception: ImageCaptureException) {
        outputFile.delete()
        mainHandler.post(CameraPreviewTask(null, appContext, capturing, frozenBitmap, isFrozen))
    }

    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        val path = outputFile.absolutePath
        // Any failure reading EXIF is treated as no rotation, so the image is used as stored.
        val rotation = try {
            ExifInterface(path).rotationDegrees
        } catch (e: Exception) {
            0
        }
        // 按 EXIF 方向把像素转正
        var bitmap: Bitmap? = BitmapFactory.decodeFile(path)
        if (bitmap != null && rotation != 0) {
            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())
            val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // createBitmap can return the source itself, so the original is recycled only when a
            // new bitmap was made.
            if (rotated != bitmap) {
                bitmap.recycle()
            }
            bitmap = rotated
        }
        // The file is deleted only after decoding, since the bitmap is read from it.
        outputFile.delete()

        // 等比放大铺满目标尺寸后居中裁切
        val finalBitmap = if (bitmap != null && targetWidth > 0 && targetHeight > 0) {
            val w = bitmap.width.toFloat()
            val h = bitmap.height.toFloat()
            val cropped = if (w > 0f && h > 0f) {
                // Taking the larger ratio makes the scaled image cover the target on both sides;
                // 4000x3000 into 1080x1920 gives scale 0.64 and 2560x1920.
                val scale = max(targetWidth / w, targetHeight / h)
                val scaledW = (w * scale).toInt().coerceAtLeast(1)
                val scaledH = (h * scale).toInt().coerceAtLeast(1)
                val scaled = if (scaledW == bitmap.width && scaledH == bitmap.height) {
                    bitmap
                } else {
                    Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true)
                }
                // The excess is split evenly, so that example crops a 1080x1920 window at left
                // 740, top 0.
                val left = ((scaledW - targetWidth) / 2).coerceAtLeast(0)
                val top = ((scaledH - targetHeight) / 2).coerceAtLeast(0)
                // Truncation can leave a scaled side short of the target, so the crop is limited
                // to what remains.
                val cropW = min(targetWidth, scaledW - left)
                val cropH = min(targetHeight, scaledH - top)
                if (cropW > 0 && cropH > 0) {
                    val result = Bitmap.createBitmap(scaled, left, top, cropW, cropH)
                    // The scaled copy is freed unless it is the original or was returned as the
                    // crop itself.
                    if (scaled !== bitmap && scaled !== result) {
                        scaled.recycle()
                    }
                    result
                } else {
                    bitmap
                }
            } else {
                bitmap
            }
            // The original is freed only once a different bitmap replaces it.
            if (cropped !== bitmap) {
                bitmap.recycle()
            }
            cropped
        } else {
            bitmap
        }

        mainHandler.post(
            CameraPreviewTask(finalBitmap, appContext, capturing, frozenBitmap, isFrozen),
        )
    }
}
