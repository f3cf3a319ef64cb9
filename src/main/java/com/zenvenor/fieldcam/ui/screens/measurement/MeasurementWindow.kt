package com.zenvenor.fieldcam.ui.screens.measurement

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Hides the status and navigation bars; a swipe shows them for a moment. */
internal fun applyImmersiveBars(activity: Activity) {
    val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    controller.hide(WindowInsetsCompat.Type.systemBars())
}

/** Shows the system bars again when [immersive] had hidden them. */
internal fun restoreSystemBars(activity: Activity, immersive: Boolean) {
    if (immersive) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .show(WindowInsetsCompat.Type.systemBars())
    }
}

/**
 * Undoes what the measurement screens did to the window: the orientation lock (landscape for the
 * ruler, portrait for the protractor) and the hidden bars.
 */
fun Activity.restoreAfterMeasurement() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    restoreSystemBars(this, immersive = true)
}
