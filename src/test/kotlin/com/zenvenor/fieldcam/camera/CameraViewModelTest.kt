/*
 * Exercises CameraViewModel against the Robolectric application. Watermark settings saved by one
 * instance must be read back by a new instance. Extra lines must list only enabled fields with
 * text, and the header-card accent needs three conditions at once. The clock text must tick each
 * second, and a simulated GPS fix must fill the coordinates, the address fallback and the altitude
 * texts. Each test builds its own view model on the shared application, so saved state lives in
 * that application's storage.
 */
package com.zenvenor.fieldcam.camera

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zenvenor.fieldcam.ui.screens.WatermarkTemplateThumbTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CameraViewModelTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun savedSettingsAreReadBackByANewViewModel() {
        val vm = CameraViewModel(app)
        vm.updateCustomName("三号楼")
        vm.updateStyleIndex(8)
        vm.updateBadgeEnabled(false)
        vm.updateWmFontScale(1.2f)
        vm.updateWmStackDateStyle(WmStackDateStyle.WEEKDAY_FIRST)
        vm.setWmHeaderCardOverlay("巡检", WatermarkTemplateThumbTheme.GREEN_HEADER)
        vm.setLastAppliedTemplateId("1_巡检")
        // Saving before the second instance is built is what lets its constructor load these
        // values.
        vm.saveWatermarkSettings()

        val restarted = CameraViewModel(app)
        assertEquals("三号楼", restarted.customName.value)
        assertEquals(8, restarted.selectedStyleIndex.value)
        assertEquals(false, restarted.watermarkBadgeEnabled.value)
        assertEquals(1.2f, restarted.wmFontScale.value)
        assertEquals(WmStackDateStyle.WEEKDAY_FIRST, restarted.wmStackDateStyle.value)
        assertEquals("巡检", restarted.wmHeaderCardTitle.value)
        assertEquals(WatermarkTemplateThumbTheme.GREEN_HEADER, restarted.wmHeaderCardTheme.value)
        assertEquals("1_巡检", restarted.lastAppliedTemplateId.value)
        // Defaults that were never changed stay the WatermarkSettings defaults.
        assertEquals(WatermarkSettings().wmWeatherText, restarted.wmWeatherText.value)
    }

    @Test
    fun extraLinesListOnlyEnabledFieldsWithText() {
        val vm = CameraViewModel(app)
        // A fresh instance has no extra lines, because no field is enabled yet.
        assertEquals(emptyList<String>(), vm.buildWatermarkExtraLines())
        vm.updateWmBrandLogoEnabled(true)
        vm.updateWmBrandLogoText("华建")
        vm.updateWmWeatherEnabled(true)
        vm.updateWmSerialEnabled(true)
        vm.updateWmSerialText("  ")
        vm.updateWmSpeedText("5公里/小时")
        // Brand and weather are enabled, so they appear, weather with its default text. Serial is
        // enabled but blank, so it is dropped. Speed has text but was never enabled, so it is left
        // out.
        assertEquals(listOf("品牌：华建", "天气：多云 32°C"), vm.buildWatermarkExtraLines())
    }

    @Test
    fun headerCardAccentNeedsAccentTitleAndName() {
        val vm = CameraViewModel(app)
        vm.updateCustomName("张工")
        vm.updateWmHeaderCardBodyAccent(true)
        // The accent is null until a header-card title exists. After that it also needs a
        // non-blank name and the accent switch on.
        assertNull(vm.resolveHeaderCardBodyAccent())
        vm.setWmHeaderCardOverlay("验收", WatermarkTemplateThumbTheme.BLUE_HEADER)
        assertEquals("张工", vm.resolveHeaderCardBodyAccent())
        vm.updateCustomName(" ")
        assertNull(vm.resolveHeaderCardBodyAccent())
        vm.updateCustomName("张工")
        vm.updateWmHeaderCardBodyAccent(false)
        assertNull(vm.resolveHeaderCardBodyAccent())
    }

    @Test
    fun timeTicksEverySecond() {
        val vm = CameraViewModel(app)
        vm.updateWmTimeShowSeconds(true)
        val first = vm.timeText.value
        // A real sleep first, so wall-clock time passes a second boundary. Idling the main looper
        // then runs the pending tick.
        Thread.sleep(1100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNotEquals(first, vm.timeText.value)
    }

    @Test
    fun locationFixSetsTextsWithCoordinateFallbackAddress() {
        // The permission, location services and the GPS provider all have to be on before
        // startLocationUpdates, or no fix is delivered.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val vm = CameraViewModel(app)
        vm.startLocationUpdates()
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 31.230416
            longitude = 121.473701
            altitude = 12.4
        })
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to 5 s, because the fix reaches the text flows asynchronously.
        while (vm.coordinatesText.value.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("31.230416, 121.473701", vm.coordinatesText.value)
        // No geocoder result here, so the address falls back to the coordinates at four decimals.
        assertEquals("%.4f, %.4f".format(31.230416, 121.473701), vm.locationText.value)
        // Altitude 12.4 is shown as whole metres, "12米".
        assertEquals("12米", vm.wmAltitudeText.value)
    }
}
