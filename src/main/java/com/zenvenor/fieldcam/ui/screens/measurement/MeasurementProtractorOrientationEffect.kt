/*
 * Serves as a DisposableEffect body that forces the hosting activity into portrait and sets
 * portrait again on disposal. For a context that is not a ComponentActivity, it changes nothing
 * and returns an empty disposer.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class MeasurementProtractorOrientationEffect(private val context: android.content.Context) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val activity = context as? ComponentActivity ?: return scope.onDispose {}
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        return scope.onDispose { activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }
    }
}
