package com.zenvenor.fieldcam.camera

import android.graphics.Color
import android.media.Image
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.nio.ByteBuffer

/** A YUV_420_888 picture [w] x [h] with the given planes (buffer, row stride, pixel stride). */
private class YuvImage(private val w: Int, private val h: Int, vararg planes: Triple<ByteBuffer, Int, Int>) : Image() {
    private val planes = planes.map { (buffer, rowStride, pixelStride) ->
        object : Plane() {
            override fun getRowStride() = rowStride
            override fun getPixelStride() = pixelStride
            override fun getBuffer() = buffer
        }
    }.toTypedArray<Plane>()

    init {
        mIsImageValid = true
    }

    override fun getFormat() = android.graphics.ImageFormat.YUV_420_888
    override fun getWidth() = w
    override fun getHeight() = h
    override fun getTimestamp() = 0L
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun getPlanes() = planes
    override fun close() = Unit
}

/** The converter's rules: where it reads chroma, and which pixels it samples when it scales down. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class YuvImageConverterTest {
    @Test
    fun interleavedChromaIsReadFromEachPlanesOwnBufferUpToTheLastSample() {
        // 4x2 as most phones deliver it: one NV12 array, the U plane starting at U0 and the V plane at V0, each 2 * 2 - 1 bytes.
        val nv12 = ByteArray(12) { (if (it == 11) 240 else 128).toByte() }
        val image = YuvImage(
            4, 2,
            Triple(ByteBuffer.wrap(nv12, 0, 8).slice(), 4, 1),
            Triple(ByteBuffer.wrap(nv12, 8, 3).slice(), 4, 2),
            Triple(ByteBuffer.wrap(nv12, 9, 3).slice(), 4, 2),
        )
        val bitmap = YuvImageConverter.convertToBitmap(image, Int.MAX_VALUE)
        assertEquals("grey", Color.rgb(130, 130, 130), bitmap.getPixel(0, 0))
        assertEquals("the last sample's V (240) reddens its block", Color.rgb(255, 39, 130), bitmap.getPixel(3, 1))
    }

    @Test
    fun downscalingByANonIntegerRatioKeepsTheWholeFrame() {
        // 6x4, black on the left half and white on the right, limited to 4 wide.
        val luma = ByteArray(24) { (if (it % 6 < 3) 16 else 235).toByte() }
        val chroma = { ByteBuffer.wrap(ByteArray(6) { 128.toByte() }) }
        val image = YuvImage(6, 4, Triple(ByteBuffer.wrap(luma), 6, 1), Triple(chroma(), 3, 1), Triple(chroma(), 3, 1))
        val bitmap = YuvImageConverter.convertToBitmap(image, 4)
        assertEquals(4, bitmap.width)
        val row = (0 until 4).map { bitmap.getPixel(it, 0) }
        val white = Color.rgb(254, 254, 254)
        assertEquals(listOf(Color.BLACK, Color.BLACK, white, white), row)
    }
}
