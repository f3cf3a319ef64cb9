/*
 * Drives SplashActivity with Robolectric through the start flow. On a first launch the agreement
 * dialog appears; disagreeing swaps it for a tip dialog, and the tip's confirm brings the
 * agreement back. Only agreeing lets the splash ad run and then MainActivity start. Each step
 * reads the dialog that the previous tap opened through ShadowDialog. Time passes only when the
 * main looper is idled by hand. A second launch in the same test must show no new dialog, so the
 * agreement given on the first launch is expected to be remembered.
 */
package com.zenvenor.fieldcam.hb

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hb.adcore.R
import com.zenvenor.fieldcam.MainActivity
import com.zenvenor.fieldcam.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The start: consent dialog on the first run (disagree -> tip), splash ad, main; none on the second. */
@RunWith(RobolectricTestRunner::class)
class HbStartTest {

    /**
     * Both helpers throw when the id is not in the dialog's layout, so a dialog that was replaced
     * by another makes the test fail at once.
     */
    private fun Dialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun Dialog.tap(id: Int) = findViewById<View>(id)!!.performClick()

    @Test
    fun firstRunAsksConsentThenShowsSplashAdAndMain_secondRunSkipsConsent() {
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // getLatestDialog returns the most recently shown dialog, which here is the agreement that
        // setup() brought up.
        val agreement = ShadowDialog.getLatestDialog()
        assertTrue(agreement.isShowing)
        assertEquals("同意并继续", agreement.text(R.id.but_agreement))

        agreement.tap(R.id.tvDisagree)
        val tip = ShadowDialog.getLatestDialog()
        // The agreement has to be dismissed, not just covered by the tip.
        assertFalse(agreement.isShowing)
        assertEquals("再次查看", tip.text(R.id.tv_confirm))
        tip.tap(R.id.tv_confirm)
        val again = ShadowDialog.getLatestDialog()
        assertTrue(again.isShowing)
        // While consent is pending, no activity has been started.
        assertNull(shadowOf(first).nextStartedActivity)

        again.tap(R.id.but_agreement)
        // 500 ms of looper time lets the splash ad attach, but this is well short of the point
        // where it closes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The splash ad stand-in is on screen until it closes by itself.
        val content = first.findViewById<ViewGroup>(android.R.id.content)!!
        // The content view's first child is taken as the ad container, and exactly one child in it
        // means the ad view was added.
        val adContainer = content.getChildAt(0) as ViewGroup
        assertEquals(1, adContainer.childCount)
        assertNull(shadowOf(first).nextStartedActivity)
        // Six more seconds let the ad close itself, which must start MainActivity and finish the
        // splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(MainActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)

        // Counts every dialog shown so far, so an unchanged count after the second launch proves
        // the consent dialog did not come back.
        val dialogsBefore = ShadowDialog.getShownDialogs().size
        val second = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(dialogsBefore, ShadowDialog.getShownDialogs().size)
        assertEquals(MainActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
    }

    @Test
    fun splashAdWithoutFillOpensMainAtOnce() {
        // With this JVM-wide property set to false, the splash is expected to hand over to
        // MainActivity within 100 ms.
        System.setProperty("fieldcam.ads.fill", "false")
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            ShadowDialog.getLatestDialog().tap(R.id.but_agreement)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        } finally {
            // The property is cleared in finally so that a failed assertion still leaves the later
            // tests with the default fill.
            System.clearProperty("fieldcam.ads.fill")
        }
    }
}
