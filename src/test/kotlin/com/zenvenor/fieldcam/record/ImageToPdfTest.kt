/*
 * Checks the image-to-PDF tool: picked images become pages in the order they were picked, and with
 * no images no save is requested. The tool is reached from the tools tab. Saving is answered by
 * the device's save step with a file path, followed by copyOut, and the PDF is then read back with
 * PDFBox. The @After drain lets loads still running off the main thread finish before the looper
 * ends.
 */
package com.zenvenor.fieldcam.record

import android.content.Intent
import com.zenvenor.fieldcam.device.Device
import org.apache.pdfbox.Loader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ImageToPdfTest {
    /**
     * TemporaryFolder is deleted after each test.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private val device = Device()

    @After
    fun drain() = device.drain()

    private fun openTool(): Device {
        device.startToMain()
        device.step("tap=工具")
        // Waits for the tools tab's entries to show before tapping one.
        device.waitFor("the tools show") { "转 PDF" in device.texts() }
        device.step("tap=转 PDF")
        return device
    }

    @Test
    fun threePickedImagesBecomeThreePagesInTheirOrder() {
        // Widths tell the pages apart.
        val images = listOf(300, 200, 400).mapIndexed { i, w ->
            File(tmp.root, "p$i.png").also { ImageIO.write(BufferedImage(w, 150, BufferedImage.TYPE_INT_RGB), "png", it) }
        }
        val device = openTool()
        device.step("tap=添加图片（多选）")
        device.step("pick=" + images.joinToString(",") { it.path })
        // Waits for the list header that reports three images.
        device.waitFor("three pages listed") { device.texts().any { it.startsWith("共 3 张") } }
        device.step("tap=添加页码")
        device.step("tap=生成 PDF")
        val out = File(tmp.root, "out.pdf")
        device.step("save=$out")
        device.waitFor("saved") { device.newToast() == "已保存到所选位置" }
        device.copyOut()
        // Page widths of 300, 200 and 400 show both the order of the pages and that each page is
        // as wide as its image.
        Loader.loadPDF(out).use { pdf ->
            assertEquals(listOf(300f, 200f, 400f), pdf.pages.map { it.mediaBox.width })
        }
    }

    @Test
    fun withNoImagesNothingIsSaved() {
        val device = openTool()
        assertTrue(device.texts().toString(), "暂未添加图片" in device.texts())
        device.step("tap=生成 PDF")
        // None of the intents the app sent out is a create-document request.
        assertTrue("no save request", device.outsideIntents.none { it.action == Intent.ACTION_CREATE_DOCUMENT })
    }
}
