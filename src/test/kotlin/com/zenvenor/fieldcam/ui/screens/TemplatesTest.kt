/*
 * Covers watermark templates in two ways. Through the UI it checks scenario packs, the full
 * library with its category chips, and applying a template, which then shows on the camera even
 * after a restart. It also calls the template catalogue functions and CameraViewModel directly.
 * The UI test reads the activity's CameraViewModel through ViewModelProvider to check what
 * applying stored. Template ids have the form category ordinal, underscore, name.
 * templateCategoryIndexForId returns null for ids that do not parse to a known category, and
 * categoryAtTabIndex maps tab indices out of range to GENERAL below and FESTIVAL above.
 */
package com.zenvenor.fieldcam.ui.screens

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A phone tall enough that the grid shows cards below the header ad.
@Config(qualifiers = "w400dp-h900dp")
@RunWith(RobolectricTestRunner::class)
class TemplatesTest {

    /**
     * Read through a getter, so each access goes to ApplicationProvider.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /** From the start: consent, then past the splash ad, to the tabs. */
    private fun started() = Device().startToMain()

    @Test
    fun aPackShowsOnlyItsCategoryAndApplyingATemplateSavesAndMarksIt() {
        val device = started()
        device.step("tap=方案")
        device.step("tap=行旅足迹包")
        var texts = device.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("行旅足迹包", "古灵基准", "足迹快照")))
        // Names that belong to other categories must not show.
        assertFalse("only the pack's category, without chips", texts.any { it == "留痕原点" || it == "素简印记" })
        // Reads off any earlier toast so the next check sees only the one from applying.
        device.newToast()

        device.step("tap=足迹快照")
        assertEquals("已应用：足迹快照", device.newToast())
        assertTrue(device.texts().contains("已应用"))
        // Asks for the activity-scoped CameraViewModel; the checks pass only if the screens stored
        // into this same instance.
        val vm = ViewModelProvider(device.activity as ComponentActivity)[CameraViewModel::class.java]
        assertEquals("1_足迹快照", vm.lastAppliedTemplateId.value)
        assertEquals(8, vm.selectedStyleIndex.value)

        device.step("tap=返回")
        texts = device.texts()
        assertTrue(texts.toString(), texts.contains("场景方案") && texts.any { it.contains("使用中") })

        // The camera's overlay shows it, and it outlives a restart of the app.
        for (restart in listOf(false, true)) {
            // After a restart only the splash ad is skipped, because consent is expected to be
            // remembered.
            if (restart) {
                device.step("restart")
                device.step("tap=Skip ad")
            }
            device.step("tap=记录")
            device.step("tap=留痕拍照")
            device.step("grant")
            // The camera overlay shows the template's name both before and after the restart.
            assertTrue(device.texts().toString(), "足迹快照" in device.texts())
        }
    }

    @Test
    fun theLibraryShowsEveryCategoryAndItsChipsSwitchTheCards() {
        val device = started()
        device.step("tap=方案")
        device.step("tap=全部留痕样式")
        assertTrue(device.texts().toString(), device.texts().containsAll(watermarkTemplateTabTitles()))
        assertTrue(device.texts().toString(), device.texts().contains("留痕原点"))
        device.step("tap=营造档案")
        assertTrue(device.texts().toString(), "营造现场" in device.texts() && "留痕原点" !in device.texts())
    }

    @Test
    fun templateIdsCarryTheCategoryOrdinalAndParseBackToATab() {
        val all = allWatermarkTemplateDefinitions()
        // 34 definitions, each with a unique id.
        assertEquals(34, all.size)
        assertEquals(all.size, all.map { it.templateId() }.toSet().size)
        // Each tab index is its category's position in entries, and each tab is non-empty and
        // holds only that category.
        WatermarkTemplateCategory.entries.forEachIndexed { tab, category ->
            assertTrue(watermarkTemplatesForTab(tab).isNotEmpty())
            assertTrue(watermarkTemplatesForTab(tab).all { it.category == category })
        }
        val festival = all.last()
        assertEquals("6_年节贺贴", festival.templateId())
        assertEquals(6, templateCategoryIndexForId(festival.templateId()))
        assertEquals(3, templateCategoryIndexForId("3"))
        // Each case returns null: no id, an empty id, a prefix that is not a number, and an
        // ordinal with no category.
        listOf(null, "", "x_古灵基准", "7_越界").forEach { assertNull(it, templateCategoryIndexForId(it)) }
        assertEquals(WatermarkTemplateCategory.GENERAL, categoryAtTabIndex(-1))
        assertEquals(WatermarkTemplateCategory.FESTIVAL, categoryAtTabIndex(99))
        // There is one pack per tab from 0 to 6, in order.
        assertEquals(scenarioPacks().map { it.tabIndex }, (0..6).toList())
    }

    @Test
    fun applyingSetsOnlyTheOverlayItsLayoutShows() {
        val vm = CameraViewModel(app)
        val byName = allWatermarkTemplateDefinitions().associateBy { it.name }

        // A header-card template sets the header title and theme and leaves the overlay title
        // empty.
        vm.applyTemplateDefinition(byName.getValue("会务留档"))
        assertEquals("会务留档", vm.wmHeaderCardTitle.value)
        assertEquals(WatermarkTemplateThumbTheme.GREY_HEADER, vm.wmHeaderCardTheme.value)
        assertEquals("", vm.wmOverlayTitle.value)

        // An overlay template clears the header title.
        vm.applyTemplateDefinition(byName.getValue("营造现场"))
        assertEquals("", vm.wmHeaderCardTitle.value)
        assertEquals("营造现场", vm.wmOverlayTitle.value)
        assertEquals(10, vm.selectedStyleIndex.value)

        vm.applyTemplateDefinition(byName.getValue("干劲贴条"))
        assertEquals(WatermarkTemplateThumbTheme.PURPLE_BODY, vm.wmFestivalTheme.value)
        assertEquals("干劲贴条 · 全力以赴", vm.wmOverlayTitle.value)

        // The base template clears both titles but leaves the festival theme as it was.
        vm.applyTemplateDefinition(byName.getValue("古灵基准"))
        assertEquals("", vm.wmOverlayTitle.value)
        assertEquals("", vm.wmHeaderCardTitle.value)
        assertEquals("festival theme is left as it was", WatermarkTemplateThumbTheme.PURPLE_BODY, vm.wmFestivalTheme.value)
        // A fresh CameraViewModel reads the last applied id, so that id is kept beyond a single
        // instance.
        assertEquals("1_古灵基准", CameraViewModel(app).lastAppliedTemplateId.value)
    }
}
