/*
 * Renders watermarks and their layout models under Robolectric's legacy graphics, checking text
 * rather than pixels. drawn paints one style onto a 1080 × 1440 bitmap and reads every string
 * passed to drawText back from the shadow canvas, in order. The other tests call the layout
 * builders directly to pin which lines survive, in what order, and in which tier or kind. The last
 * test checks the height the collage composer chooses for several layouts at a fixed width of
 * 1080.
 */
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
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class WatermarkOverlayRendererTest {

    /**
     * One fixed time string without seconds, so expected lines can embed it literally.
     */
    private val time = "2026.12.17 09:30"

    private fun drawn(styleIndex: Int, headerCardTitle: String? = null, overlayTitle: String = ""): List<String> {
        val canvas = Canvas(Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888))
        WatermarkOverlayRenderer.drawWatermark(
            canvas, 1080, 1440, timeText = time, locationText = "江城路 8 号", coordinatesText = "30.1, 120.2",
            customName = "张工", customCompany = "测绘队", headerCardTitle = headerCardTitle, headerCardThemeOrdinal = 0,
            styleIndex = styleIndex, wmOverlayTitle = overlayTitle,
        )
        val shadow = shadowOf(canvas)
        // Collects every drawn text event in order; the assertions only test membership.
        return (0 until shadow.textHistoryCount).map { shadow.getDrawnTextEvent(it).text }
    }

    @Test
    fun eachStyleIndexDrawsItsLayout() {
        // Indices 0, 1 and 4, and the out-of-range -1 and 99, all draw the classic layout with
        // labelled time and place lines.
        for (classic in listOf(0, 1, 4, -1, 99)) {
            assertTrue("style $classic", drawn(classic).containsAll(listOf("时间：$time", "地点：江城路 8 号", "-古灵相机-")))
        }
        assertTrue("任意水印 · $time" in drawn(3))
        assertTrue(drawn(5).containsAll(listOf(time, "江城路 8 号", "张工")))
        for (split in listOf(2, 9)) assertTrue(drawn(split).containsAll(listOf("2026.12.17", "张工", "经纬度：30.1, 120.2")))
        // The diagonal styles draw name and company but no address.
        for (diagonal in listOf(6, 11)) {
            val lines = drawn(diagonal)
            assertTrue(lines.containsAll(listOf("张工", "测绘队")))
            assertFalse(lines.any { "江城路" in it })
        }
        for (minimalLoc in listOf(7, 10)) {
            // The minimal location styles show the overlay title and the address but never the
            // name.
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
        // With the time hidden the clock is empty. With custom text off and a blank company, the
        // footer holds only the default line.
        val diagonal = DiagonalWatermarkLayout.build(time, showTime = false, timeShowSeconds = false, wmCustomTextEnabled = false, customName = "张工", customCompany = "")
        assertEquals("", diagonal.clockText)
        assertEquals(listOf(DiagonalWatermarkLayout.DEFAULT_FOOTER), diagonal.footerLines)

        // The title is trimmed, and a blank location gives no line at all rather than an empty
        // one.
        val minimal = MinimalLocWatermarkLayout.build(" 晨检 ", time, showTime = false, wmTimeShowSeconds = false, showLocation = true, locationText = " ")
        assertEquals("晨检", minimal.title)
        assertEquals("", minimal.clockText)
        assertNull(minimal.locationLine)

        val card = HeaderCardWatermarkLayout.buildBodyLines(
            showLocation = true, locationText = "江城路", showTime = true, timeText = time, showCoordinates = false,
            coordinatesText = "30.1, 120.2", extraLines = listOf("", "天气：晴"), showVerificationBanner = true, bodyAccentText = "张工",
        )
        // Expected order: the accent first, then location, then the prefixed time. The hidden
        // coordinates are absent, the blank extra line is dropped, and the verify banner comes
        // last.
        assertEquals(
            listOf("张工" to HeaderCardLineKind.Accent, "江城路" to HeaderCardLineKind.GreySmall, "拍摄时间：$time" to HeaderCardLineKind.Grey,
                "天气：晴" to HeaderCardLineKind.GreySmall, HeaderCardWatermarkLayout.VERIFY_TEXT to HeaderCardLineKind.Verify),
            card.map { it.text to it.kind },
        )
    }

    @Test
    fun stackLinesFollowTheirPrimaryAndSplitLinesDropHiddenOnes() {
        // now carries seconds (05) while timeText has none, so the hero "09:30:05" must come from
        // now.
        val now = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA).parse("2026.12.17 09:30:05")!!
        fun stack(primary: WmStackPrimary, weather: String = "") = StackWatermarkLayout.buildStackDisplayLines(
            timeText = time, now = now, showTime = true, showLocation = true, locationText = "江城路", showCoordinates = true,
            coordinatesText = "30.1, 120.2", wmCustomTextEnabled = true, customName = "张工", customCompany = "测绘队",
            stackPrimary = primary, stackDateStyle = WmStackDateStyle.SHORT, timeShowSeconds = true, weatherText = weather,
            weatherDetailText = "", extraLines = listOf(" "), showVerificationBanner = false,
        ).map { it.text to it.tier }
        val coordinates = "经纬度：30.1, 120.2"
        // With TIME primary, the clock with seconds is hero and the short date is subtitle. Name,
        // company, address and coordinates follow as body lines, and the blank extra line is
        // dropped.
        assertEquals(
            listOf("09:30:05" to StackLineTier.HERO, "2026.12.17" to StackLineTier.SUBTITLE, "张工" to StackLineTier.BODY,
                "测绘队" to StackLineTier.BODY, "江城路" to StackLineTier.BODY, coordinates to StackLineTier.BODY),
            stack(WmStackPrimary.TIME),
        )
        // On site the name leads and the coordinates follow it, neither repeated below, and no company.
        assertEquals(
            listOf("张工" to StackLineTier.HERO, coordinates to StackLineTier.SUBTITLE, "时间：$time" to StackLineTier.BODY, "江城路" to StackLineTier.BODY),
            stack(WmStackPrimary.ONSITE),
        )
        // A °C reading wins over an earlier bare degree.
        assertEquals("23°" to StackLineTier.HERO, stack(WmStackPrimary.WEATHER, "10° ~ 23°C 多云").first())

        // The date stays while the clock is hidden.
        val split = SplitWatermarkLayout.build(
            time, now, showTime = false, timeShowSeconds = false, showLocation = false, locationText = "江城路", wmCustomTextEnabled = false,
            customName = "张工", extraLines = listOf("", "天气：晴"), showCoordinates = true, coordinatesText = "30.1, 120.2",
        )
        // Only the clock is hidden. The date is still the first right line, and the hidden
        // location gives a null line.
        assertEquals("", split.clockText)
        assertEquals(listOf("2026.12.17", "天气：晴", coordinates), split.rightLines)
        assertNull(split.locationLine)
    }

    @Test
    fun collageHeightFollowsRowsAndTheMainCell() {
        fun height(label: String): Int {
            // Finds the one layout with this label across all option groups and feeds it that many
            // 400 × 300 photos.
            val layout = CollageLayout.allLayoutOptions.flatten().single { it.label == label }
            val photos = List(layout.photoCount) { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888) }
            return CollageComposer.drawPhotoCollage(photos, layout).also { assertEquals(1080, it.width) }.height
        }
        // The output is always 1080 wide. These heights pin each layout's row arithmetic and
        // main-cell size.
        assertEquals(1080, height("2竖"))
        assertEquals(702, height("2横"))
        assertEquals(810, height("4横"))
        assertEquals(1296, height("3+"))
    }
}
