package com.zenvenor.fieldcam.camera

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zenvenor.fieldcam.ui.screens.WatermarkTemplateThumbTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        assertEquals(emptyList<String>(), vm.buildWatermarkExtraLines())
        vm.updateWmBrandLogoEnabled(true)
        vm.updateWmBrandLogoText("华建")
        vm.updateWmWeatherEnabled(true)
        vm.updateWmSerialEnabled(true)
        vm.updateWmSerialText("  ")
        vm.updateWmSpeedText("5公里/小时")
        assertEquals(listOf("品牌：华建", "天气：多云 32°C"), vm.buildWatermarkExtraLines())
    }

    @Test
    fun headerCardAccentNeedsAccentTitleAndName() {
        val vm = CameraViewModel(app)
        vm.updateCustomName("张工")
        vm.updateWmHeaderCardBodyAccent(true)
        assertNull(vm.resolveHeaderCardBodyAccent())
        vm.setWmHeaderCardOverlay("验收", WatermarkTemplateThumbTheme.BLUE_HEADER)
        assertEquals("张工", vm.resolveHeaderCardBodyAccent())
        vm.updateCustomName(" ")
        assertNull(vm.resolveHeaderCardBodyAccent())
        vm.updateCustomName("张工")
        vm.updateWmHeaderCardBodyAccent(false)
        assertNull(vm.resolveHeaderCardBodyAccent())
    }
}
