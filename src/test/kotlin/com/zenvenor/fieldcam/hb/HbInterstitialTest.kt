/*
 * Checks when the main shell asks for an interstitial. The test clears the splash agreement dialog
 * and lets the splash run, then launches MainActivity with the exact intent the splash started. It
 * clicks tabs through an empty compose rule bound to that activity. After each click it counts
 * every dialog shown so far whose view tree holds the ad text. The expected counts are cumulative,
 * so a repeat visit must add nothing.
 */
package com.zenvenor.fieldcam.hb

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.hb.adcore.R
import com.zenvenor.fieldcam.MainActivity
import com.zenvenor.fieldcam.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Tab changes in the main shell ask for an interstitial the first time each primary tab is entered. */
@RunWith(RobolectricTestRunner::class)
class HbInterstitialTest {

    /**
     * Empty rule: it has no activity of its own and drives whatever Compose hierarchy
     * ActivityScenario puts on screen.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Recursive prefix search over TextViews anywhere in a view tree. Views of other kinds never
     * match.
     */
    private fun View.hasText(prefix: String): Boolean = when (this) {
        is TextView -> text.startsWith(prefix)
        is ViewGroup -> (0 until childCount).any { getChildAt(it).hasText(prefix) }
        else -> false
    }

    /**
     * Counts over ShadowDialog's full history of shown dialogs, not only those still open, which
     * is why the counts only grow.
     */
    private fun interstitialsShown() =
        ShadowDialog.getShownDialogs().count { it.window!!.decorView.hasText("Stand-in interstitial ad") }

    @Test
    fun interstitialOnFirstEntryOfEachPrimaryTab() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The agreement dialog must be accepted before the splash goes on. Six seconds of
        // main-looper time let it start MainActivity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.but_agreement)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))

        ActivityScenario.launch<MainActivity>(shadowOf(splash).nextStartedActivity).use {
            // Starting on 记录 asks nothing; 记录 is first entered again later.
            for ((tab, shown) in listOf("工具" to 1, "我的" to 2, "工具" to 2, "记录" to 3, "我的" to 3)) {
                // Matches the tab by its label together with a click action, so plain text with
                // the same label is not clicked.
                compose.onNode(hasText(tab) and hasClickAction()).performClick()
                compose.waitForIdle()
                // A further 200 ms of main-looper time, so a requested dialog has shown before
                // counting.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                assertEquals("after $tab", shown, interstitialsShown())
            }
        }
    }
}
