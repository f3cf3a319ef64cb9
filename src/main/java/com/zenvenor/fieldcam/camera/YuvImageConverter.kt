package com.zenvenor.fieldcam.camera

import android.graphics.Bitmap
import android.media.Image

/**
 * Converts a multi-plane `YUV_420_888` [Image] to an ARGB [Bitmap] in pure Kotlin.
 *
 * This helper:
 *  - reads only the region given by [Image.getCropRect];
 *  - subsamples (decimates) the work when the source is larger than `maxDimension`,
 *    keeping the target dimensions even.
 */
object YuvImageConverter {

    /**
     * Convert [image] to an ARGB [Bitmap].
     */
    @JvmStatic
    fun convertToBitmap(
        image: Image,
        maxDimension: Int,
    ): Bitmap {
        val crop = image.cropRect
        val cropW = crop.width()
        val cropH = crop.height()
        require(cropW > 0 && cropH > 0) { "Invalid image crop $crop" }

        val maxSrc = maxOf(cropW, cropH)
        // Downscale only when the longer crop side exceeds maxDimension; Int.MAX_VALUE turns this
        // off. For example, 4000x3000 with a limit of 1000 gives 1000x750 with step 4.
        val (targetWidth, targetHeight, stepX, stepY) = if (maxDimension < Int.MAX_VALUE && maxSrc > maxDimension) {
            val scale = maxDimension.toFloat() / maxSrc.toFloat()
            // The size is forced to at least 2 and then rounded down to an even number, so neither
            // side is ever below 2.
            val tw = (cropW * scale).toInt().coerceAtLeast(2) and 1.inv()
            val th = (cropH * scale).toInt().coerceAtLeast(2) and 1.inv()
            // The step is the crop-to-target ratio, at least 1 and not rounded, so the samples
            // spread over the whole crop.
            val sx = (cropW.toFloat() / tw).coerceAtLeast(1f)
            val sy = (cropH.toFloat() / th).coerceAtLeast(1f)
            Quad(tw, th, sx, sy)
        } else {
            Quad(cropW, cropH, 1f, 1f)
        }

        val yPlane = image.planes[0]
        val uPlane = image.planes[1]
        val vPlane = image.planes[2]
        val yBuffer = yPlane.buffer.apply { rewind() }
        val uBuffer = uPlane.buffer.apply { rewind() }
        val vBuffer = vPlane.buffer.apply { rewind() }

        val yRowStride = yPlane.rowStride
        val yPixelStride = yPlane.pixelStride
        val uRowStride = uPlane.rowStride
        val uPixelStride = uPlane.pixelStride

        val pixels = IntArray(targetWidth * targetHeight)
        var offset = 0
        for (row in 0 until targetHeight) {
            val sy = crop.top + (row * stepY).toInt()
            for (col in 0 until targetWidth) {
                val sx = crop.left + (col * stepX).toInt()
                val yIdx = sy * yRowStride + sx * yPixelStride
                // Chroma is subsampled 2x2, so one U/V sample covers a 2x2 block of luma pixels.
                val uvRow = sy / 2
                val uvCol = sx / 2
                val uIdx = uvRow * uRowStride + uvCol * uPixelStride
                val vIdx = uIdx
                val y = yBuffer.get(yIdx).toInt() and 0xFF
                val u: Int
                val v: Int
                if (uPixelStride == 2) {
                    // Interleaved chroma: each plane's own buffer starts at its first sample.
                    u = uBuffer.get(uIdx).toInt() and 0xFF
                    v = vBuffer.get(vIdx).toInt() and 0xFF
                } else {
                    u = uBuffer.get(uIdx).toInt() and 0xFF
                    v = vBuffer.get(vIdx).toInt() and 0xFF
                }
                // BT.601 limited-range YUV -> RGB.
                val yf = 1.164f * (y - 16)
                val uf = (u - 128).toFloat()
                val vf = (v - 128).toFloat()
                // Clamp each channel to a byte; y=235 and v=240 give about 433 for red, which is
                // stored as 255.
                val r = (yf + 1.596f * vf).toInt().coerceIn(0, 255)
                val g = (yf - 0.392f * uf - 0.813f * vf).toInt().coerceIn(0, 255)
                val b = (yf + 2.017f * uf).toInt().coerceIn(0, 255)
                // Alpha is fixed at 0xFF, followed by R, G and B in ARGB_8888 order.
                pixels[offset++] = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        // Mutable, since the export draws the watermark straight onto a frame of the encode size.
        return Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888).apply {
            setPixels(pixels, 0, targetWidth, 0, 0, targetWidth, targetHeight)
        }
    }

    /**
     * Holds target width, target height, step x and step y for destructuring.
     */
    private data class Quad(val a: Int, val b: Int, val c: Float, val d: Float)
}
