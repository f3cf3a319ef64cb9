/*
 * Checks the main shell in two ways. The first test boots to the four tabs and exercises the
 * double-back exit with its two-second window. The second checks that every AppScreen, including
 * each camera mode and measurement kind, survives a round trip through its route tag, and that
 * exactly the four tab screens count as primary.
 */
package com.zenvenor.fieldcam

import com.zenvenor.fieldcam.device.Device
import com.zenvenor.fieldcam.ui.navigation.AppScreen
import com.zenvenor.fieldcam.ui.navigation.CameraMode
import com.zenvenor.fieldcam.ui.navigation.isPrimaryScreen
import com.zenvenor.fieldcam.ui.navigation.screenFromTag
import com.zenvenor.fieldcam.ui.navigation.toRouteTag
import com.zenvenor.fieldcam.ui.screens.measurement.MeasurementKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    @Test
    fun startsOnTheTabsAndExitsOnASecondBackWithinTwoSeconds() {
        val device = Device().startToMain()
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("记录", "方案", "工具", "我的")))
        device.newToast()
        // The first back press only warns with a toast and leaves the activity open.
        device.step("back")
        assertEquals("再按一次退出应用", device.newToast())
        // Waiting 2.5 s lets the two-second window lapse, so the next back press counts as a first
        // press again.
        device.idle(2500)
        device.step("back")
        assertEquals("a back after two seconds only warns again", "再按一次退出应用", device.newToast())
        // A second back press inside the window finishes the activity, so the harness has no
        // activity left.
        device.step("back")
        assertNull(device.activity)
    }

    @Test
    fun everyScreenAndCameraModeRoundTripsThroughItsTag() {
        val screens = CameraMode.entries.map { AppScreen.Camera(it) } +
            MeasurementKind.entries.map { AppScreen.Measurement(it) } +
            listOf(
                AppScreen.Record, AppScreen.Plans, AppScreen.FieldTools, AppScreen.Settings, AppScreen.Templates,
                AppScreen.WatermarkEdit, AppScreen.ImageToPdf, AppScreen.ImageWatermark, AppScreen.VideoWatermark,
                AppScreen.BatchWatermark,
            )
        // The tag mapping must be lossless for every listed screen. Any unrecognised tag falls
        // back to Record.
        screens.forEach { assertEquals(it, screenFromTag(it.toRouteTag())) }
        assertEquals(AppScreen.Record, screenFromTag("unknown"))
        // Of all the listed screens, only the four tab screens are primary, and in this order.
        assertEquals(listOf(AppScreen.Record, AppScreen.Plans, AppScreen.FieldTools, AppScreen.Settings), screens.filter { it.isPrimaryScreen() })
        // Every root screen must also be primary.
        assertEquals(rootScreens, rootScreens.filter { it.isPrimaryScreen() })
        assertEquals(navTabs.map { it.label }, listOf("记录", "方案", "工具", "我的"))
    }
}
