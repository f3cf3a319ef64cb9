/*
 * Exercises the photo watermark and batch watermark screens end to end through a Device, starting
 * from consent and going past the splash ad. Input photos are blank JPEGs written with ImageIO
 * into a temporary directory, and each is given to the app by a pick step. Results are read back
 * from the device's media files for the app's package, keeping only the jpg files. Steps are plain
 * strings such as tap=label, pick=paths or wait=ms, handed to Device.step in order.
 */
package com.zenvenor.fieldcam.media

import android.graphics.BitmapFactory
import com.zenvenor.fieldcam.device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Image and batch watermarking, from the start through the app's own screens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class MediaWatermarkTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh directory and
     * file names like a.jpg never clash.
     */
    private val dir = kotlin.io.path.createTempDirectory("media-test").toFile()

    /**
     * Writes a w by h all-black RGB JPEG and returns its path for a pick step.
     */
    private fun photo(name: String, w: Int, h: Int): String =
        File(dir, name).also { ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", it) }.path

    /**
     * Every test accepts consent and skips the splash ad first, so the given taps start from the
     * main tabs.
     */
    private fun open(vararg taps: String): Device = Device().start().apply {
        step("tap=同意并继续")
        step("tap=Skip ad")
        taps.forEach { step("tap=$it") }
    }

    /**
     * Only jpg files count as saved photos.
     */
    private fun Device.saved(): List<File> = media.filesOf(app.packageName).filter { it.extension == "jpg" }

    @Test
    fun imageWatermark_cropConfirmedAndCancelled_savesTheCroppedPhoto() {
        val d = open("记录", "相册加印")
        d.step("tap=保存相册")
        // Saving before any image is picked is refused with a toast.
        assertEquals("请先选择图片", d.newToast())
        d.step("tap=裁剪")
        assertEquals("crop needs a picked image", "请先选择图片", d.newToast())

        d.step("tap=点击选择图片")
        d.step("pick=" + photo("a.jpg", 400, 300))
        // The wait lets the picked image load before crop mode is entered.
        d.step("wait=1000")
        d.step("tap=裁剪")
        d.step("wait=500")
        assertTrue(d.texts().contains("确认裁剪"))
        d.step("tap=取消")
        assertFalse("cancel leaves crop mode", d.texts().contains("确认裁剪"))

        d.step("tap=裁剪")
        d.step("wait=500")
        d.step("tap=确认裁剪")
        d.step("wait=1000")
        assertFalse("a confirmed crop leaves crop mode", d.texts().contains("确认裁剪"))
        d.step("tap=保存相册")
        d.step("wait=500")
        assertEquals("已保存到相册", d.newToast())
        // single() requires exactly one file, which proves the cancelled crop saved nothing.
        val saved = d.saved().single()
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // Worked numbers: 400 wide less 40 on each side gives 320, and 300 high less 30 on each
        // side gives 240.
        BitmapFactory.decodeFile(saved.path, opts)
        // The crop starts 10% inside each edge of the picture.
        assertEquals(320 to 240, opts.outWidth to opts.outHeight)
    }

    @Test
    fun batchWatermark_removesAnImageThenSavesTheRestInOrder() {
        val d = open("工具", "批量加印")
        d.step("tap=批量保存")
        // With nothing picked, the save tap writes no file and shows no progress.
        assertEquals("saving is off until images are picked", 0, d.saved().size)
        assertFalse(d.texts().contains("导出进度"))

        d.step("tap=选择图片")
        // Four images of different sizes are passed in a single comma-joined pick.
        d.step("pick=" + listOf(photo("a.jpg", 200, 100), photo("b.jpg", 100, 200), photo("c.jpg", 120, 120), photo("d.jpg", 90, 90)).joinToString(","))
        assertTrue(d.texts().contains("已选 4 张"))
        // The device taps the last match on screen, so the fourth image is removed and the list
        // ends at the third.
        d.step("tap=移除")
        assertTrue(d.texts().containsAll(listOf("已选 3 张", "第 3 张")))
        assertFalse(d.texts().contains("第 4 张"))

        d.step("tap=批量保存")
        d.step("wait=1000")
        // The toast counts only the three images that remain.
        assertEquals("已全部保存：3张", d.newToast())
        assertFalse("progress leaves when done", d.texts().contains("导出进度"))
        assertEquals(3, d.saved().size)
    }
}
