/*
 * Covers the settings tab. It checks the legal rows open a WebView page with the right title and
 * address and return on back. It checks the version line picks up a channel read from the
 * installed APK's zip comment. It also covers the feedback mail intent, with and without a mail
 * app, plus the update-check notice and the about dialog.
 */
package com.zenvenor.fieldcam

import android.content.Intent
import android.webkit.WebView
import com.zenvenor.fieldcam.device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun settings(): Device = Device().startToMain().apply { step("tap=我的") }

    @Test
    fun legalRowsOpenTheirPageWithTitleAndAddressAndBackReturns() {
        val device = settings()
        assertTrue(device.texts().contains("版本 1.0.0"))
        // For each row, the harness switches to LegalWebViewActivity. Its last two texts must be
        // the back button and the title, and its WebView must have loaded the address.
        for ((title, url) in listOf(
            "隐私政策" to "https://legal.example/protocol/privacy/app",
            "用户协议" to "https://legal.example/protocol/user/app",
        )) {
            device.step("tap=$title")
            val page = device.activity as LegalWebViewActivity
            assertEquals(listOf("返回", title), device.texts().takeLast(2))
            assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.web)).lastLoadedUrl)
            device.step("tap=返回")
            // Back must finish the page itself and leave MainActivity in front.
            assertTrue(page.isFinishing)
            assertTrue(device.activity is MainActivity)
        }
    }

    @Test
    fun versionLineCarriesTheChannelSplitAfterTwoLetters() {
        // The channel as a packaging step writes it: the comment of the installed APK.
        val apk = tmp.newFile("app.apk")
        // A valid zip with one empty entry, whose archive comment is the channel. The version line
        // shows it split after two characters as "05.12".
        ZipOutputStream(apk.outputStream()).use { it.putNextEntry(ZipEntry("a")); it.closeEntry(); it.setComment("0512") }
        // The app's sourceDir is pointed at the fake APK before the settings tab is opened, so the
        // screen reads this file's comment.
        RuntimeEnvironment.getApplication().applicationInfo.sourceDir = apk.path
        assertTrue(settings().texts().contains("版本 1.0.0.05.12"))
    }

    @Test
    fun feedbackMailsUpdateCheckClosesItselfAndAboutShows() {
        val device = settings()
        device.step("tap=意见反馈")
        device.step("tap=发送邮件")
        // The last intent the harness saw leave the app must be a mailto SENDTO whose subject
        // parameter follows the recipient.
        val mail = device.outsideIntents.last()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.dataString!!, mail.dataString!!.startsWith("mailto:feedback@support.example?subject="))
        device.step("tap=取消")
        device.step("tap=检查更新")
        assertTrue(device.texts().toString(), device.texts().contains("当前已是最新版本"))
        // The update-check notice must disappear by itself within 1.3 s.
        device.idle(1300)
        assertFalse(device.texts().contains("当前已是最新版本"))
        device.step("tap=关于古灵相机")
        device.step("tap=知道了")
        assertFalse(device.texts().contains("知道了"))
    }

    @Test
    fun feedbackWithoutAMailAppSaysSoInsteadOfCrashing() {
        val device = settings()
        device.step("tap=意见反馈")
        // The phone has no mail app: an intent that no activity handles fails to start.
        shadowOf(device.app).checkActivities(true)
        // Clears earlier toasts so only the failure message is compared.
        device.newToast()
        device.step("tap=发送邮件")
        assertEquals("未找到邮件应用", device.newToast())
    }
}
