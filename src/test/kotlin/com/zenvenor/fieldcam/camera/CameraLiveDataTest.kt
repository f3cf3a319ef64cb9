package com.zenvenor.fieldcam.camera

import com.zenvenor.fieldcam.device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The camera overlay's live texts, from the start of the app. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class CameraLiveDataTest {

    @Test
    fun aLocationFixShowsOnTheCameraOverlay() {
        val device = Device().startToMain()
        // Camera permission, then the location rationale and the location permission.
        for (step in listOf("tap=记录", "tap=留痕拍照", "grant", "tap=好", "grant")) device.step(step)
        device.step("location=31.230416,121.473701")
        val coordinates = "31.230416, 121.473701"
        repeat(50) { if (device.texts().none { coordinates in it }) device.idle(100) }
        val shown = device.texts().joinToString(" | ")
        assertTrue(shown, coordinates in shown)
        // With no geocoder result the address is the coordinates at four decimals.
        assertTrue(shown, "%.4f, %.4f".format(31.230416, 121.473701) in shown)
    }
}
