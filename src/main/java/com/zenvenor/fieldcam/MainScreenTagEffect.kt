/*
 * Builds a coroutine effect that compares the current screen tag with the one seen last time. When
 * the tag has changed, it posts an ActivityPostTask in interstitial mode onto the activity's decor
 * view. A move between two primary screens posts the task only the first time a route is added to
 * insertedTabRoutes, while any other change posts it every time. previousScreenTag is updated at
 * the end of every run, so the first run, when it is still null, posts nothing.
 */
package com.zenvenor.fieldcam

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.ad.ActivityPostTask
import com.zenvenor.fieldcam.ui.navigation.AppScreen
import com.zenvenor.fieldcam.ui.navigation.isPrimaryScreen
import com.zenvenor.fieldcam.ui.navigation.screenFromTag
import kotlinx.coroutines.CoroutineScope

internal fun mainScreenTagEffect(
    currentScreen: AppScreen,
    insertedTabRoutes: MutableSet<String>,
    activityContext: Context,
    previousScreenTag: MutableState<String?>,
    screenTag: MutableState<String>,
): suspend CoroutineScope.() -> Unit = {
    val previousTag = previousScreenTag.value
    if (previousTag != null && previousTag != screenTag.value) {
        val previousScreen = screenFromTag(previousTag)
        if (previousScreen.isPrimaryScreen() && currentScreen.isPrimaryScreen()) {
            // Switching between primary screens posts the task only the first time a route is entered
            if (insertedTabRoutes.add(screenTag.value)) {
                val activity = activityContext as Activity
                if (!activity.isFinishing) {
                    // Nothing is posted while the activity is finishing, or when the window or
                    // decor view is null.
                    activity.window?.decorView?.post(ActivityPostTask(activity, ActivityPostTask.MODE_INTERSTITIAL))
                }
            }
        } else {
            val activity = activityContext as Activity
            if (!activity.isFinishing) {
                activity.window?.decorView?.post(ActivityPostTask(activity, ActivityPostTask.MODE_INTERSTITIAL))
            }
        }
    }
    previousScreenTag.value = screenTag.value
}
