/*
 * Robolectric tests that drive the app with a scripted Device, through step strings such as tap=,
 * type=, grant, wait= and restart, to edit watermark fields in the full editor and in the camera's
 * settings sheet. Each test reaches the camera, changes fields through their dialogs and switches,
 * and then checks the result in up to three places: the texts drawn on screen, the CameraViewModel
 * state read through vm, and the texts on a photo. Two tests also call restartToCamera and read
 * everything again, so the values must survive a fresh start of the app.
 */
package com.zenvenor.fieldcam.ui.screens

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.device.Device
import com.zenvenor.fieldcam.ui.screens.CameraScreenTest.TextRecordingCanvas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

// A tall screen, so that the editor's whole field list is on it.
@Config(qualifiers = "w400dp-h2600dp", shadows = [TextRecordingCanvas::class])
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@RunWith(RobolectricTestRunner::class)
class WatermarkEditTest {

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Used by most tests, each with a fresh Device; the grant step answers the camera permission
     * request on this first start, and the last wait lets the editor appear before its fields are
     * tapped.
     */
    private fun openEditor(): Device = Device().startToMain().apply {
        step("tap=记录")
        step("tap=留痕拍照")
        step("grant")
        step("tap=编辑水印")
        step("wait=200")
    }

    /** Closes the app, starts it again past the splash ad and opens the camera (its permission stays granted). */
    private fun Device.restartToCamera() {
        step("restart")
        step("tap=Skip ad")
        step("tap=记录")
        step("tap=留痕拍照")
    }

    /**
     * Looked up from the device's current activity each time it is read, so after restartToCamera
     * it gives the new activity's CameraViewModel.
     */
    private val Device.vm get() = ViewModelProvider(activity as ComponentActivity)[CameraViewModel::class.java]

    @Test
    fun aFieldTurnedOnAndEditedAndTheFontScaleAreSavedShownOnTheCameraAndThePhotoAndKeptOverARestart() {
        val device = openEditor()
        device.step("tap=个人名片")
        assertTrue(device.texts().toString(), "名片内容" in device.texts())
        device.step("type=王工 13800000000")
        device.step("tap=确定")
        device.step("tap=个人名片 开关")
        device.step("tap=字体大小")
        device.step("tap=120%")
        assertTrue(device.texts().toString(), "120%" in device.texts())
        // Read once before saving, so that the newToast checked after 保存 is compared with what
        // saving shows.
        device.newToast()
        device.step("tap=保存")
        assertEquals("已保存", device.newToast())
        device.step("wait=200")
        // Saving closes the editor: its field titles are gone and the camera's 编辑水印 button is
        // back.
        assertTrue(device.texts().toString(), "编辑水印" in device.texts() && "个人名片" !in device.texts())
        // The confirmed card text shows on the camera overlay behind the 名片： prefix.
        assertTrue(device.texts().toString(), device.texts().any { it.contains("名片：王工 13800000000") })

        device.restartToCamera()
        assertTrue(device.texts().toString(), device.texts().any { it.contains("名片：王工 13800000000") })
        // The 120% choice is kept as the scale factor 1.2.
        assertEquals(1.2f, device.vm.wmFontScale.value)
        val onPhoto = device.photoTexts()
        assertTrue(onPhoto.toString(), onPhoto.any { it.contains("名片：王工 13800000000") })
    }

    @Test
    fun theCameraSettingsSheetTurnsAFieldOnAndEditsItsTextForTheOverlayThePhotoAndARestart() {
        val device = Device().startToMain()
        device.step("tap=记录")
        device.step("tap=留痕拍照")
        device.step("grant")
        device.step("tap=水印设置")
        device.step("tap=防伪码 开关")
        device.step("tap=防伪码")
        assertTrue(device.texts().toString(), "编辑防伪码" in device.texts())
        device.step("type=AB12CD34")
        device.step("tap=确定")
        device.step("tap=自定义文字")
        device.step("type=李工")
        device.step("tap=确定")
        device.step("tap=完成")
        // Once 完成 is gone the sheet is closed, so the texts checked next come from the overlay.
        assertFalse(device.texts().toString(), "完成" in device.texts())
        assertTrue(device.texts().toString(), "防伪码：AB12CD34" in device.texts() && "李工" in device.texts())

        device.restartToCamera()
        assertTrue(device.texts().toString(), "防伪码：AB12CD34" in device.texts() && "李工" in device.texts())
        val onPhoto = device.photoTexts()
        assertTrue(onPhoto.toString(), onPhoto.containsAll(listOf("防伪码：AB12CD34", "李工")))
    }

    @Test
    fun theNameAndCompanyDialogAndTheAntiCounterfeitDialogKeepWhatIsConfirmed() {
        val device = openEditor()
        val vm = device.vm
        device.step("tap=自定义文字")
        device.step("type=张工")
        device.step("tap=单位")
        device.step("type=二号工地")
        device.step("tap=确定")
        // One confirm stores both fields of the dialog.
        assertEquals("张工" to "二号工地", vm.customName.value to vm.customCompany.value)
        device.step("tap=自定义文字")
        device.step("type=不要的")
        // Cancel drops the typed text and leaves the confirmed name.
        device.step("tap=取消")
        assertEquals("张工", vm.customName.value)

        device.step("tap=防伪码")
        device.step("tap=随机生成")
        val random = vm.antiCounterfeitCode.value
        assertTrue(random, Regex("[A-HJ-NP-Z2-9]{8}").matches(random))
        assertTrue(device.texts().toString(), random in device.texts())
        // Confirming an empty code does not store it empty: a new eight-character code replaces
        // it, different from the one shown before.
        device.step("type=")
        device.step("tap=确定")
        assertTrue("a blank code is generated", vm.antiCounterfeitCode.value.length == 8 && vm.antiCounterfeitCode.value != random)
        device.step("tap=防伪码")
        // Spaces around the typed code are trimmed, so " XY-77 " is stored as "XY-77".
        device.step("type= XY-77 ")
        device.step("tap=确定")
        assertEquals("XY-77", vm.antiCounterfeitCode.value)
    }

    @Test
    fun theLineEditorSavesOnConfirmRestoresOnNeutralAndKeepsTheTextOnDismiss() {
        val device = openEditor()
        val vm = device.vm
        // The badge starts off, so the next asserts show that saving a badge text turns it on.
        vm.updateBadgeEnabled(false)
        device.step("tap=右下角标识")
        device.step("type=二号工地")
        device.step("tap=确定")
        assertEquals("二号工地", vm.wmFooterBrandCustomText.value)
        assertTrue("saving the badge text turns the badge on", vm.watermarkBadgeEnabled.value)
        // The dialog's title is gone, so confirming closed it.
        assertFalse("右下角标识文字" in device.texts())

        device.step("tap=右下角标识")
        device.step("type=不要的")
        device.step("tap=取消")
        assertEquals("二号工地", vm.wmFooterBrandCustomText.value)
        assertFalse("右下角标识文字" in device.texts())

        device.step("tap=右下角标识")
        // The neutral button clears the stored text, and the overlay falls back to the default
        // footer -古灵相机-.
        device.step("tap=恢复默认")
        assertEquals("", vm.wmFooterBrandCustomText.value)
        assertFalse("右下角标识文字" in device.texts())
        assertTrue(device.texts().toString(), "-古灵相机-" in device.texts())
    }

    @Test
    fun eachSwitchTurnsItsOwnFieldOnAndOff() {
        val device = openEditor()
        val vm = device.vm
        val fields = mapOf(
            "天气" to vm.wmWeatherEnabled, "海拔" to vm.wmAltitudeEnabled, "方位角" to vm.wmAzimuthEnabled,
            "速度" to vm.wmSpeedEnabled, "地图" to vm.wmMapEnabled, "编号" to vm.wmSerialEnabled,
            "计数" to vm.wmPhotoCountEnabled, "分贝" to vm.wmDecibelEnabled, "拍摄人" to vm.wmPhotographerEnabled,
            "时间" to vm.wmShowTime, "地点" to vm.wmShowLocation, "经纬度" to vm.wmShowCoordinates,
            "自定义文字" to vm.wmCustomTextEnabled,
        )
        // For each of the 13 switches, take a snapshot of all the flows, tap one switch and check
        // that only its flow flipped; for example, tapping 天气 开关 inverts wmWeatherEnabled and
        // leaves the other 12 as they were.
        fields.forEach { (title, flow) ->
            val before = fields.mapValues { it.value.value }
            device.step("tap=$title 开关")
            assertEquals(title, !before.getValue(title), flow.value)
            // A failing message names both the tapped switch and the field that changed with it.
            fields.filterKeys { it != title }.forEach { (other, f) -> assertEquals("$title moved $other", before.getValue(other), f.value) }
        }
    }
}
