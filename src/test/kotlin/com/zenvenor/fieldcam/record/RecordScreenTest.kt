package com.zenvenor.fieldcam.record

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import com.zenvenor.fieldcam.camera.PhotoSaver
import com.zenvenor.fieldcam.device.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Polls the app until [done] holds (the records load off the main thread). */
internal fun Device.waitFor(what: String, done: () -> Boolean) {
    repeat(200) {
        if (done()) return
        idle(50)
        settle()
    }
    throw AssertionError("$what; on screen: ${texts()}")
}

/**
 * Lets work still running off the main thread (record and thumbnail loads) come back and run before
 * the test ends: work that comes back after the end is lost with the looper, and Compose's main
 * dispatcher then waits for it in the next test.
 */
internal fun Device.drain() {
    repeat(4) {
        idle(150)
        settle()
    }
}

@RunWith(RobolectricTestRunner::class)
class RecordScreenTest {
    private val device = Device()

    @After
    fun drain() = device.drain()

    @Test
    fun withoutMediaAccessThePromptAsksForIt() {
        device.startToMain()
        assertTrue(device.texts().toString(), "需要相册权限" in device.texts())
        device.step("tap=授权访问相册")
        device.step("deny")
        assertTrue("denied: the prompt stays", "需要相册权限" in device.texts())
        device.step("tap=授权访问相册")
        device.step("grant")
        device.waitFor("granted: the empty state") { "暂无留痕" in device.texts() }
    }

    @Test
    fun listsTheAppsRecordsCountsTodaysAndDeletesAfterAsking() {
        shadowOf(device.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        val resolver = device.app.contentResolver
        // Yesterday's record is listed but not counted; a photo outside the app's folder is neither.
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "old.jpg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/FieldCam/")
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000 - 36 * 3600)
        })
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "other.jpg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera/")
        })
        val first = PhotoSaver.saveImage(device.app, photo, "first")!!
        device.idle(1100)
        PhotoSaver.saveImage(device.app, photo, "second")!!

        device.startToMain()
        device.waitFor("three records listed") { "共 3 条本地留痕" in device.texts() }
        assertTrue(device.texts().toString(), listOf("2", "今日留痕") in device.texts().windowed(2))
        device.step("tap=照片 ")
        assertEquals("a tap opens the record in a viewer", Intent.ACTION_VIEW, device.outsideIntents.last().action)

        // The device taps the last match on screen: the oldest record, listed last.
        device.step("tap=删除")
        assertTrue("asks first", "删除这条留痕？" in device.texts())
        device.step("tap=取消")
        assertTrue("cancel keeps it", "共 3 条本地留痕" in device.texts())
        device.step("tap=删除")
        device.step("tap=删除")
        device.waitFor("yesterday's record gone") { "共 2 条本地留痕" in device.texts() }
        assertTrue(device.texts().toString(), listOf("2", "今日留痕") in device.texts().windowed(2))

        device.step("tap=删除")
        device.step("tap=删除")
        device.waitFor("one record left") { "共 1 条本地留痕" in device.texts() }
        assertTrue(device.texts().toString(), listOf("1", "今日留痕") in device.texts().windowed(2))
        assertEquals("today's older photo is gone", 0, resolver.query(first, null, null, null, null)!!.use { it.count })
    }
}
