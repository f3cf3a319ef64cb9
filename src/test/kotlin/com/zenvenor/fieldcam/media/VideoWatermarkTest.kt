package com.zenvenor.fieldcam.media

import android.media.MediaFormat
import com.zenvenor.fieldcam.camera.VideoExportConfig
import com.zenvenor.fieldcam.camera.VideoWatermarkProcessor
import com.zenvenor.fieldcam.device.Device
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File

/** Video watermarking: the refusals the export makes, and its size and frame-count rules. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class VideoWatermarkTest {
    @Test
    fun videoWatermark_refusesToSaveWithoutAVideoAndReportsAnUnreadableOne() {
        val d = Device().start()
        listOf("tap=同意并继续", "tap=Skip ad", "tap=工具", "tap=视频加印", "tap=保存相册").forEach(d::step)
        assertEquals("请先选择视频", d.newToast())
        val junk = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        d.step("tap=点击选择视频")
        d.step("pick=${junk.path}")
        d.step("wait=500")
        assertTrue(d.texts().contains("视频留痕"))
        d.step("tap=保存相册")
        d.step("wait=1000")
        assertEquals("无法读取该视频", d.newToast())
    }

    @Test
    fun export_refusesClipsOverFiveMinutes() {
        val ctx = RuntimeEnvironment.getApplication()
        val clip = File(ctx.cacheDir, "long.mp4").apply { writeBytes(ByteArray(64)) }
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360).apply {
            setLong(MediaFormat.KEY_DURATION, 5 * 60 * 1_000_000L + 1_000)
        }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.absolutePath), format, ByteArray(16))
        val refused = runCatching {
            runBlocking { VideoWatermarkProcessor.process(clip, ctx, File(ctx.cacheDir, "out.mp4"), { _, _ -> error("no overlay") }, {}) }
        }.exceptionOrNull()
        assertTrue(refused.toString(), refused is VideoWatermarkProcessor.TooLongException)
    }

    @Test
    fun encodeSizeBitrateAndFrameCountRules() {
        assertEquals(1920 to 1080, VideoExportConfig.computeEncodeSize(3840, 2160))
        assertEquals(1080 to 1920, VideoExportConfig.computeEncodeSize(2160, 3840))
        assertEquals("odd sides round down to even", 638 to 358, VideoExportConfig.computeEncodeSize(639, 359))
        assertEquals(1_000_000, VideoExportConfig.computeBitrate(320, 240, 0))
        assertEquals(20_000_000, VideoExportConfig.computeBitrate(1920, 1080, 50_000_000))
        assertEquals(60, VideoExportConfig.expectedOutputFrameCount(2_000_000, 30))
        assertEquals("a started frame slot counts", 61, VideoExportConfig.expectedOutputFrameCount(2_010_000, 30))
        assertEquals(1, VideoExportConfig.expectedOutputFrameCount(0, 30))
    }
}
