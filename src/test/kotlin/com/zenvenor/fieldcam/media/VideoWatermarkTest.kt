/*
 * Checks video watermarking through the tools tab, and the pure size, bitrate and frame-count
 * rules in VideoExportConfig. Test clips are made at run time by an ffmpeg process from lavfi
 * sources and inspected with ffprobe, so both tools must be on the PATH. exportToast taps save and
 * then polls until a toast arrives. The long test walks a chain of refusals: nothing picked, an
 * unreadable file, a clip over five minutes, and a clip too sparse to decode. It then exports a
 * short clip and checks its frames, size, sound, and the footer drawn on each frame, which
 * TextRecordingCanvas records.
 */
package com.zenvenor.fieldcam.media

import com.zenvenor.fieldcam.camera.VideoExportConfig
import com.zenvenor.fieldcam.device.Device
import com.zenvenor.fieldcam.record.waitFor
import com.zenvenor.fieldcam.ui.screens.CameraScreenTest.TextRecordingCanvas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.nio.file.Files

/** A clip made on this machine by ffmpeg (H.264, with AAC sound when a second source is given) from lavfi [sources], [seconds] long. */
private fun clip(seconds: Int, vararg sources: String): File = File.createTempFile("clip", ".mp4").also {
    // Each source becomes its own lavfi input, so passing two gives ffmpeg one video input and one
    // audio input.
    val inputs = sources.flatMap { source -> listOf("-f", "lavfi", "-i", source) }
    // -t cuts the endless lavfi sources to the given length, and -y overwrites the empty file that
    // createTempFile has just made.
    val ffmpeg = ProcessBuilder(listOf("ffmpeg", "-v", "error", "-y") + inputs + listOf("-t", "$seconds", "-c:v", "libx264", "-pix_fmt", "yuv420p", it.path))
    // inheritIO sends ffmpeg's errors to the test output, and any non-zero exit code fails the
    // test.
    assertEquals(0, ffmpeg.inheritIO().start().waitFor())
}

/** A line per stream of [file]: codec, the video's size, then the frames decoded and the packets read by ffprobe. */
private fun probe(file: File): List<String> = ProcessBuilder(
    "ffprobe", "-v", "error", "-count_frames", "-count_packets", "-show_entries", "stream=codec_name,width,height,nb_read_frames,nb_read_packets", "-of", "csv=p=0", file.path,
).start().inputStream.bufferedReader().readText().trim().lines()

private fun Device.exportToast(): String {
    step("tap=保存相册")
    var toast: String? = null
    // waitFor polls up to 200 times with 50 ms of idling each, which is about 10 s of looper time.
    // The toast seen while polling is kept so it is read only once.
    waitFor("the export ends") { newToast()?.also { toast = it } != null }
    return toast!!
}

/** Video watermarking: the refusals the export makes, and its size and frame-count rules. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = [TextRecordingCanvas::class])
class VideoWatermarkTest {
    @Test
    fun videoWatermark_refusesNoUnreadableTooLongOrTooSparseVideoThenExportsEveryFrameOfAShortClipToTheGallery() {
        val d = Device().start()
        listOf("tap=同意并继续", "tap=Skip ad", "tap=工具", "tap=视频加印", "tap=保存相册").forEach(d::step)
        assertEquals("请先选择视频", d.newToast())
        // 4096 arbitrary bytes with no MP4 structure, which the export has to refuse as
        // unreadable.
        val junk = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        d.step("tap=点击选择视频")
        d.step("pick=${junk.path}")
        d.step("wait=500")
        // The picked file still shows on the screen; the refusal comes only at export.
        assertTrue(d.texts().contains("视频留痕"))
        assertEquals("无法读取该视频", d.exportToast())
        d.step("tap=换视频")
        // 301 s is just over five minutes, and the clip is kept tiny at 32x32 and one frame per
        // second.
        d.step("pick=${clip(301, "color=c=blue:s=32x32:r=1").path}")
        d.step("wait=500")
        assertEquals("视频时长不能超过5分钟", d.exportToast())
        d.step("tap=换视频")
        // One frame every 2.5 s: 4 of its 10 one-second slots decode, fewer than half, after the encoder has started.
        val sparse = clip(10, "color=c=blue:s=32x32:r=2/5")
        d.step("pick=${sparse.path}")
        // Waits until the cache's only wm_in_ file has the sparse clip's length, meaning the new
        // clip has been copied in and the previous copy is gone.
        d.waitFor("the clip replaces the last one") { d.app.cacheDir.listFiles()!!.filter { it.name.startsWith("wm_in_") }.map { it.length() } == listOf(sparse.length()) }
        assertEquals("视频解码失败", d.exportToast())
        // Resolves each of this process's open file descriptors to its path. runCatching skips any
        // descriptor that closes between listing it and reading it.
        val held = File("/proc/self/fd").listFiles()!!.mapNotNull { runCatching { Files.readSymbolicLink(it.toPath()).toString() }.getOrNull() }
        assertEquals("the failed export lets its encoder's file go", emptyList<String>(), held.filter { "wm_vid_" in it })
        // After three refusals, nothing has reached the gallery.
        assertTrue(d.media.filesOf(d.app.packageName).isEmpty())

        d.step("tap=换视频")
        // testsrc2 makes x264 use B-frames (decoded ahead of the pictures they follow), as most clips have.
        val short = clip(2, "testsrc2=size=160x120:rate=24", "sine=frequency=440")
        d.step("pick=${short.path}")
        d.step("wait=500")
        // single() requires exactly one footer text on the screen shaped like -text-.
        val footer = d.texts().single { it.matches(Regex("-.+-")) }
        // Cleared so that only drawings from this export are checked.
        TextRecordingCanvas.drawn.clear()
        // The duration is in microseconds: 2 000 000 µs at 24 fps gives 48 frames.
        val frames = VideoExportConfig.expectedOutputFrameCount(2_000_000, 24)
        assertEquals("视频已保存（解码${frames}帧，写入${frames}帧）", d.exportToast())
        // The footer must be drawn on a canvas of the clip's own 160x120 size.
        assertTrue("the preview's footer is the one drawn over the frames", Triple(160, 120, footer) in TextRecordingCanvas.drawn)
        val saved = d.media.filesOf(d.app.packageName).single()
        assertTrue(saved.name, saved.name.matches(Regex("WM_\\d{8}_\\d{6}\\.mp4")))
        // ffprobe prints one line per stream, with the video first and the sound second.
        val (video, sound) = probe(saved)
        // Decoded frames and read packets both equal the expected count, so no frame was dropped
        // or duplicated.
        assertEquals("every frame at the clip's size", "h264,160,120,$frames,$frames", video)
        assertTrue(sound, sound.startsWith("aac,"))
        // The last field is the packet count, so the sound is checked to be copied packet for
        // packet.
        assertEquals("the clip's sound, every packet", probe(short)[1].substringAfterLast(','), sound.substringAfterLast(','))
    }

    @Test
    fun encodeSizeBitrateAndFrameCountRules() {
        // 3840x2160 comes down to 1920x1080, and swapping the sides keeps portrait as portrait.
        assertEquals(1920 to 1080, VideoExportConfig.computeEncodeSize(3840, 2160))
        assertEquals(1080 to 1920, VideoExportConfig.computeEncodeSize(2160, 3840))
        assertEquals("odd sides round down to even", 638 to 358, VideoExportConfig.computeEncodeSize(639, 359))
        // A source bitrate of 0 at 320x240 gives 1 000 000, and 50 000 000 at 1920x1080 gives 20
        // 000 000.
        assertEquals(1_000_000, VideoExportConfig.computeBitrate(320, 240, 0))
        assertEquals(20_000_000, VideoExportConfig.computeBitrate(1920, 1080, 50_000_000))
        assertEquals(60, VideoExportConfig.expectedOutputFrameCount(2_000_000, 30))
        // 2.01 s at 30 fps is 60.3 slots, which rounds up to 61.
        assertEquals("a started frame slot counts", 61, VideoExportConfig.expectedOutputFrameCount(2_010_000, 30))
        // A zero-length clip still yields one frame.
        assertEquals(1, VideoExportConfig.expectedOutputFrameCount(0, 30))
    }
}
