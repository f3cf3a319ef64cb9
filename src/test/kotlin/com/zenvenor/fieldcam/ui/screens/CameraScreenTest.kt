/*
 * Tests the photo, video, collage, zoom, lens and permission paths of the camera, starting from
 * the record tab. TextRecordingCanvas shadows Canvas so that every drawText call is logged with
 * the size of its canvas. Filtering on 1280x960 separates the texts drawn onto the captured frame
 * from those drawn on screen. drawn is one shared list in the companion, so each path clears it
 * before acting. Permission requests are answered by grant or deny steps right after they appear.
 */
package com.zenvenor.fieldcam.ui.screens

import android.Manifest
import android.graphics.Canvas
import android.graphics.Paint
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.camera.core.CameraSelector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.zenvenor.fieldcam.device.Device
import com.zenvenor.fieldcam.device.DeviceCamera
import com.zenvenor.fieldcam.record.drain
import com.zenvenor.fieldcam.record.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyCanvas
import java.io.File

/** Takes a photo and gives the texts drawn onto its 1280x960 frame (needs [CameraScreenTest.TextRecordingCanvas]). */
internal fun Device.photoTexts(): List<String> {
    // Cleared first, so only this shot's texts are returned.
    CameraScreenTest.TextRecordingCanvas.drawn.clear()
    // The wait compares against this count, so the helper works even when earlier photos already
    // exist.
    val before = media.filesOf(app.packageName).size
    step("tap=拍照快门")
    waitFor("the photo") { media.filesOf(app.packageName).size > before }
    // Lets the remaining off-thread work come back before the texts are read.
    drain()
    // Only texts drawn on a 1280x960 canvas count as drawn on the photo.
    return CameraScreenTest.TextRecordingCanvas.drawn.filter { it.first == 1280 && it.second == 960 }.map { it.third }
}

/** The camera's jobs, from the start of the app, with the device's camera. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = [CameraScreenTest.TextRecordingCanvas::class])
class CameraScreenTest {

    /** The legacy canvas, also noting each text drawn with the size of the canvas it went on. */
    @Implements(Canvas::class)
    class TextRecordingCanvas : ShadowLegacyCanvas() {
        /**
         * Robolectric routes Canvas.drawText(String, float, float, Paint) here. Other drawText
         * overloads are not recorded.
         */
        @Implementation
        public override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            // The width and height come from the real Canvas being drawn on.
            drawn += Triple(realCanvas.width, realCanvas.height, text)
            // Calling super keeps the legacy drawing behaviour unchanged.
            super.drawText(text, x, y, paint)
        }

        companion object {
            /**
             * Held in the companion, so it outlives each Canvas and each test, and every reader
             * clears it first.
             */
            val drawn = mutableListOf<Triple<Int, Int, String>>()
        }
    }

    /** Opens the camera from the record tab's [entry] and answers the camera permission. */
    private fun openCamera(entry: String, grant: Boolean = true): Device {
        // Cleared so that drawings from a previous test are not counted.
        TextRecordingCanvas.drawn.clear()
        val device = Device().startToMain()
        device.step("tap=记录")
        device.step("tap=$entry")
        // The camera permission request from the entry is answered at once.
        device.step(if (grant) "grant" else "deny")
        return device
    }

    private fun Device.saved(prefix: String): List<File> = media.filesOf(app.packageName).filter { it.name.startsWith(prefix) }

    @Test
    fun shutterSavesAWatermarkedJpegToTheGallery() {
        val device = openCamera("留痕拍照")
        // Reads off any earlier toast so the wait below matches only the save toast.
        device.newToast()
        device.step("tap=拍照快门")
        device.waitFor("the photo") { device.saved("WC_").isNotEmpty() }
        device.waitFor("the toast") { device.newToast() == "照片已保存到相册" }
        val photo = device.saved("WC_").single()
        assertTrue(photo.name.endsWith(".jpg"))
        // The classic watermark was drawn onto the 1280x960 frame, not only onto the screen.
        val onPhoto = TextRecordingCanvas.drawn.filter { it.first == 1280 && it.second == 960 }.map { it.third }
        assertTrue(onPhoto.toString(), onPhoto.any { it.startsWith("时间：") })
        assertTrue(onPhoto.toString(), "古灵相机 · 影像已验真" in onPhoto)
        assertTrue(onPhoto.toString(), "-古灵相机-" in onPhoto)
    }

    @Test
    fun aFailedCaptureToastsAndSavesNothing() {
        val device = openCamera("留痕拍照")
        // Set after the camera has opened, so only the shutter's capture fails.
        DeviceCamera.failing = true
        device.newToast()
        device.step("tap=拍照快门")
        device.waitFor("the failure toast") { device.newToast() == "拍照失败" }
        assertTrue(device.saved("WC_").isEmpty())
    }

    @Test
    fun recordingAsksForTheMicrophoneThenSavesTheVideo() {
        val device = openCamera("留痕录像")
        // The microphone prompt shows before recording can start.
        assertTrue(device.texts().toString(), "录制视频需要录音权限来采集声音" in device.texts())
        device.step("tap=去授权")
        device.step("grant")
        device.step("tap=开始录像")
        assertTrue(device.texts().toString(), "停止录像" in device.texts())
        device.step("tap=暂停")
        assertTrue(device.texts().toString(), "继续" in device.texts())
        device.step("tap=继续")
        device.newToast()
        device.step("tap=停止录像")
        device.waitFor("the video") { device.media.filesOf(device.app.packageName).any { it.name.startsWith("VID_") } }
        device.waitFor("the toast") { device.newToast() == "视频已保存到相册" }
    }

    @Test
    fun collageOfTwoGalleryPhotosIsSavedWhenFull() {
        val device = openCamera("拼图拍摄")
        device.step("tap=布局")
        device.step("tap=布局 2竖")
        // The first tap on the album asks for media access, and the second tap opens the picker.
        device.step("tap=相册")
        device.step("grant")
        device.step("tap=相册")
        // The same frame is picked twice to fill both cells of the two-cell layout. The collage is
        // expected to save itself once full, with no save tap.
        val frame = File.createTempFile("frame", ".jpg").apply { writeBytes(DeviceCamera.frameBytes()) }
        device.step("pick=$frame,$frame")
        device.waitFor("the collage") { device.saved("Collage_").isNotEmpty() }
        assertTrue(device.saved("Collage_").single().name.endsWith(".jpg"))
    }

    @Test
    fun zoomAndLensControlsChangeTheCamera() {
        val device = openCamera("留痕拍照")
        // The back lens is bound by default.
        assertEquals(CameraSelector.LENS_FACING_BACK, DeviceCamera.boundLens)
        device.step("tap=1x")
        assertTrue(device.texts().toString(), "2x" in device.texts())
        device.step("tap=翻转")
        assertEquals(CameraSelector.LENS_FACING_FRONT, DeviceCamera.boundLens)
    }

    @Test
    fun refusingTheCameraShowsThePromptAndItsRationale() {
        val device = openCamera("留痕拍照", grant = false)
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("需要相机权限", "去开启")))
        device.step("tap=去开启")
        assertTrue(device.texts().toString(), "申请相机权限" in device.texts())
        device.step("tap=Request Permission")
        device.step("grant")
        assertTrue(device.texts().toString(), "拍照快门" in device.texts())
    }

    @Test
    fun locationRefusedForGoodLeadsToTheAppsSettingsPage() {
        val device = openCamera("留痕拍照")
        // The first location request is refused, and then the prompt's request is refused as well.
        device.step("tap=好")
        device.step("deny")
        device.step("tap=去授权")
        device.step("deny")
        // After a second refusal Android asks no more and its rationale flag turns false (the stand-in's deny
        // leaves it true); the app reads the flag again when it next resumes.
        shadowOf(device.app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false)
        ((device.activity as ComponentActivity).lifecycle as LifecycleRegistry).apply {
            // Pause comes first because a LifecycleRegistry that is already resumed sends no new
            // ON_RESUME.
            handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
        device.step("tap=去授权")
        // The last outside intent must open this package's settings page.
        val settings = device.outsideIntents.last()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.zenvenor.fieldcam", settings.dataString)
    }
}
