package com.zenvenor.fieldcam.ad

import android.app.Activity
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.hb.adcore.AdCore
import com.zenvenor.fieldcam.ApplySystemBarStyle

/**
 * Work posted to the main thread after a route change:
 * - [MODE_INTERSTITIAL]: an interstitial ad (tab changes, gated by mainScreenTagEffect);
 * - [MODE_RESTORE_BARS] / [MODE_RESTORE_BARS_AGAIN]: after leaving Measurement, the system bars
 *   shown again in the app's style (the second runs 120 ms later below Android 11).
 */
class ActivityPostTask(
    private val activity: Activity,
    private val mode: Int,
) : Runnable {

    override fun run() {
        if (activity.isFinishing) return
        when (mode) {
            MODE_INTERSTITIAL -> AdCore.getInstance().insertLoad(activity, null)
            else -> {
                val decorView = activity.window.decorView
                WindowCompat.getInsetsController(activity.window, decorView)
                    .show(WindowInsetsCompat.Type.systemBars())
                // The content view, not the decor: the decor's context is not the activity.
                ApplySystemBarStyle(decorView.findViewById<View>(android.R.id.content)!!).invoke()
            }
        }
    }

    companion object {
        const val MODE_INTERSTITIAL = 1
        const val MODE_RESTORE_BARS = 2
        const val MODE_RESTORE_BARS_AGAIN = 3
    }
}
