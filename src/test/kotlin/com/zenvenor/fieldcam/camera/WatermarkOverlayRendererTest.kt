package com.zenvenor.fieldcam.camera

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class WatermarkOverlayRendererTest {

    private val time = "2026.12.17 09:30"

    private fun drawn(styleIndex: Int, headerCardTitle: String? = null, overlayTitle: String = ""): List<String> {
        val canvas = Canvas(Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888))
        WatermarkOverlayRenderer.drawWatermark(
            canvas, 1080, 1440, timeText = time, locationText = "江城路 8 号", coordinatesText = "30.1, 120.2",
            customName = "张工", customCompany = "测绘队", headerCardTitle = headerCardTitle, headerCardThemeOrdinal = 0,
            styleIndex = styleIndex, wmOverlayTitle = overlayTitle,
        )
        val shadow = shadowOf(canvas)
        return (0 until shadow.textHistoryCount).map { shadow.getDrawnTextEvent(it).text }
    }

    @Test
    fun eachStyleIndexDrawsItsLayout() {
        for (classic in listOf(0, 1, 4, -1, 99)) {
            assertTrue("style $classic", drawn(classic).containsAll(listOf("时间：$time", "地点：江城路 8 号", "-古灵相机-")))
        }
        assertTrue("任意水印 · $time" in drawn(3))
        assertTrue(drawn(5).containsAll(listOf(time, "江城路 8 号", "张工")))
        for (split in listOf(2, 9)) assertTrue(drawn(split).containsAll(listOf("2026.12.17", "张工", "经纬度：30.1, 120.2")))
        for (diagonal in listOf(6, 11)) {
            val lines = drawn(diagonal)
            assertTrue(lines.containsAll(listOf("张工", "测绘队")))
            assertFalse(lines.any { "江城路" in it })
        }
        for (minimalLoc in listOf(7, 10)) {
            val lines = drawn(minimalLoc, overlayTitle = "晨检")
            assertTrue(lines.containsAll(listOf("晨检", "江城路 8 号")))
            assertFalse("张工" in lines)
        }
        assertTrue(drawn(8).containsAll(listOf("2026.12.17", "江城路 8 号")))
        assertTrue("元旦快乐" in drawn(12, overlayTitle = "元旦快乐"))
        // A header card title wins over any style index.
        val card = drawn(3, headerCardTitle = "巡检记录")
        assertTrue(card.containsAll(listOf("巡检记录", "拍摄时间：$time")))
        assertFalse("任意水印 · $time" in card)
    }

    @Test
    fun layoutHelpersDropHiddenAndBlankLines() {
        val diagonal = DiagonalWatermarkLayout.build(time, showTime = false, timeShowSeconds = false, wmCustomTextEnabled = false, customName = "张工", customCompany = "")
        assertEquals("", diagonal.clockText)
        assertEquals(listOf(DiagonalWatermarkLayout.DEFAULT_FOOTER), diagonal.footerLines)

        val minimal = MinimalLocWatermarkLayout.build(" 晨检 ", time, showTime = false, wmTimeShowSeconds = false, showLocation = true, locationText = " ")
        assertEquals("晨检", minimal.title)
        assertEquals("", minimal.clockText)
        assertNull(minimal.locationLine)

        val card = HeaderCardWatermarkLayout.buildBodyLines(
            showLocation = true, locationText = "江城路", showTime = true, timeText = time, showCoordinates = false,
            coordinatesText = "30.1, 120.2", extraLines = listOf("", "天气：晴"), showVerificationBanner = true, bodyAccentText = "张工",
        )
        assertEquals(
            listOf("张工" to HeaderCardLineKind.Accent, "江城路" to HeaderCardLineKind.GreySmall, "拍摄时间：$time" to HeaderCardLineKind.Grey,
                "天气：晴" to HeaderCardLineKind.GreySmall, HeaderCardWatermarkLayout.VERIFY_TEXT to HeaderCardLineKind.Verify),
            card.map { it.text to it.kind },
        )
    }

    @Test
    fun collageHeightFollowsRowsAndTheMainCell() {
        fun height(label: String): Int {
            val layout = CollageLayout.allLayoutOptions.flatten().single { it.label == label }
            val photos = List(layout.photoCount) { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888) }
            return CollageComposer.drawPhotoCollage(photos, layout).also { assertEquals(1080, it.width) }.height
        }
        assertEquals(1080, height("2竖"))
        assertEquals(702, height("2横"))
        assertEquals(810, height("4横"))
        assertEquals(1296, height("3+"))
    }
}
