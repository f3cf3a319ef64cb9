/*
 * Locks the hosting activity to sensor-driven landscape while in composition, optionally hiding
 * the system bars. On disposal it hands the bars back to restoreSystemBars, and the effect reruns
 * whenever immersive changes.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

@Composable
fun MeasurementLandscapeOrientationLock(immersive: Boolean = false) {
    val context = LocalContext.current
    DisposableEffect(immersive) {
        // A context that is not a ComponentActivity gets an empty disposer, so nothing is changed.
        val activity = context as? ComponentActivity ?: return@DisposableEffect onDispose {}
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        if (immersive) {
            // Posting defers applyImmersiveBars until the decor view's queue runs it, rather than
            // running it inside the effect.
            activity.window.decorView.post { applyImmersiveBars(activity) }
        }
        onDispose { restoreSystemBars(activity, immersive) }
    }
}
