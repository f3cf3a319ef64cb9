package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The camera's live watermark, from the start of the app: each style the templates reach, and the footer text. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
// Tall, so that every template of a tab is on screen.
@Config(qualifiers = "w400dp-h2600dp", shadows = [CameraScreenTest.TextRecordingCanvas::class])
class WatermarkOverlayTest {

    private val chrome = setOf("返回", "拍照", "闪光灯", "1x", "水印设置", "录像", "拼图", "水印模板", "拍照快门", "翻转", "编辑水印", "图片加水印", "视频加水印")

    private fun openCamera(): Device = Device().startToMain().apply {
        step("tap=记录")
        step("tap=留痕拍照")
        step("grant")
        step("tap=Close ad")
        // No location: the place lines are the location job's.
        step("tap=取消")
    }

    private fun Device.overlay() = texts().filter { it !in chrome }

    /** [pattern] now and two seconds ago, so that a check across the turn of a minute holds. */
    private fun now(pattern: String) = listOf(0L, 2000L).map { SimpleDateFormat(pattern, Locale.CHINA).format(Date(System.currentTimeMillis() - it)) }

    @Test
    fun eachStyleTheTemplatesReachShowsLiveWithTheSameTextsAsItsPhoto() {
        val device = openCamera()
        // Template (its tab) to a text only its style shows; 逐秒札记 turns seconds on, and 古灵基准 keeps them.
        val styles = listOf(
            Triple("素简印记", "逐秒札记") { t: List<String> -> "晴川快拍 · 影像已验真" in t }, // 8, stack
            Triple("行旅足迹", "古灵基准") { t: List<String> -> t.any { it.startsWith("时间：") } && "-古灵相机-" in t }, // 0
            Triple("值守台账", "会务留档") { t: List<String> -> "会务留档" in t && t.any { it.startsWith("拍摄时间：") } }, // header card
            Triple("行旅足迹", "验影凭证") { t: List<String> -> now("yyyy.MM.dd").any { it in t } }, // 9, split
            Triple("营造档案", "营造现场") { t: List<String> -> "营造现场" in t }, // 10, title over the clock
            Triple("行旅足迹", "斜纹护图") { t: List<String> -> now("yyyy年M月d日 EEEE").any { it in t } }, // 11, diagonal
            Triple("吉庆贴条", "开市纳吉") { t: List<String> -> "开市纳吉" in t }, // 12, festival banner
        )
        val digits = Regex("\\d")
        for ((tab, template, shows) in styles) {
            device.step("tap=水印模板")
            device.step("tap=$tab")
            device.step("tap=$template")
            device.step("tap=收起")
            val before = device.overlay()
            assertTrue("$template: $before", shows(before))
            if (before.any { Regex("\\d\\d:\\d\\d:\\d\\d").containsMatchIn(it) }) {
                device.idle(1100)
                device.settle()
                assertNotEquals("$template ticks", before, device.overlay())
            } else {
                assertTrue("$template shows the time: $before", before.any { line -> now("HH:mm").any { it in line } })
            }
            // The photo carries the overlay's texts (the times as of the shot), less the screen's own affordances.
            val live = device.overlay().filter { it != "添加自定义水印" }.map { it.removePrefix("✓ ").replace(digits, "#") }
            val photo = device.photoTexts().map { it.replace(digits, "#") }
            assertEquals(template, live.sorted(), photo.sorted())
        }
    }

    @Test
    fun theFooterTextIsEditedFromTheOverlayAndRestoredToTheDefault() {
        val device = openCamera()
        // With the badge turned off in the editor, saving a footer text turns it back on.
        device.step("tap=编辑水印")
        device.step("tap=右下角标识 开关")
        device.step("tap=保存")
        assertFalse(device.overlay().toString(), "-古灵相机-" in device.overlay())
        device.step("tap=添加自定义水印")
        assertTrue(device.texts().toString(), "留空显示「-古灵相机-」" in device.texts())
        device.step("type=二号工地")
        device.step("tap=确定")
        assertTrue(device.overlay().toString(), "二号工地" in device.overlay() && "-古灵相机-" !in device.overlay())
        assertTrue("二号工地" in device.photoTexts())

        device.step("tap=二号工地")
        device.step("tap=恢复默认")
        assertTrue(device.overlay().toString(), "-古灵相机-" in device.overlay())
        assertFalse("恢复默认" in device.texts())
    }
}
