/*
 * Starts accelerometer updates for the spirit level inside a DisposableEffect. Without an
 * accelerometer it sets hasSensor to false and returns a disposal that does nothing. Otherwise it
 * registers a SpiritLevelListener at game rate and returns a disposal that unregisters it.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

internal class SpiritLevelEffect(
    private val context: Context,
    private val hasSensor: MutableState<Boolean>,
    private val pitchDeg: MutableState<Float>,
    private val rollDeg: MutableState<Float>,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val sm = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accel = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (accel == null) {
            hasSensor.value = false
            return NoOpDisposable()
        }
        // New filter state for each run of the effect, shared only with this listener, so
        // smoothing restarts from zero.
        val smoothed = floatArrayOf(0f, 0f, 0f)
        val listener = SpiritLevelListener(smoothed, context, pitchDeg, rollDeg)
        sm.registerListener(listener, accel, SensorManager.SENSOR_DELAY_GAME)
        return SensorUnregisterDisposable(sm, listener)
    }
}
