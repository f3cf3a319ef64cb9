/*
 * Runs on each screen change, comparing the stored previous screen with the current one to detect
 * leaving measurement, then records the current screen for the next call.
 */
package com.zenvenor.fieldcam

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.ad.ActivityPostTask
import com.zenvenor.fieldcam.ui.navigation.AppScreen
import com.zenvenor.fieldcam.ui.screens.measurement.restoreAfterMeasurement

// Restores the window state once the user leaves a measurement screen.
internal fun measurementExitEffect(
    currentScreen: AppScreen,
    activityContext: Context,
    previousScreen: MutableState<AppScreen?>,
    layoutResetKey: MutableState<Int>,
) {
    val previous = previousScreen.value
    // Only a move from a measurement screen to a non-measurement screen triggers this; any other
    // pair does nothing.
    if (previous is AppScreen.Measurement && currentScreen !is AppScreen.Measurement) {
        layoutResetKey.value = layoutResetKey.value + 1
        (activityContext as? Activity)?.let { activity ->
            activity.restoreAfterMeasurement()
            val decorView = activity.window.decorView
            decorView.post(ActivityPostTask(activity, ActivityPostTask.MODE_RESTORE_BARS))
            // Below Android 11, a second restore is also queued 120 ms later.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                decorView.postDelayed(ActivityPostTask(activity, ActivityPostTask.MODE_RESTORE_BARS_AGAIN), 120)
            }
        }
    }
    // Written on every call, so the next call compares against this screen.
    previousScreen.value = currentScreen
}
