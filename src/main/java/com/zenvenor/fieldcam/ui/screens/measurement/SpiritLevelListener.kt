/*
 * Turns accelerometer events into pitch and roll in degrees and writes both to the shared states
 * on every event.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.view.Surface
import androidx.compose.runtime.MutableState
import kotlin.math.atan2
import kotlin.math.sqrt

class SpiritLevelListener(
    private val smoothed: FloatArray,
    private val context: Context,
    private val pitchDeg: MutableState<Float>,
    private val rollDeg: MutableState<Float>,
) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        // Low-pass filter: each event moves the stored average 8% toward the new reading, so a
        // start at 0 and a reading of 9.8 give 0.784, and early angles lag until the average
        // settles.
        val alpha = 0.92f
        smoothed[0] = smoothed[0] * alpha + event.values[0] * (1f - alpha)
        smoothed[1] = smoothed[1] * alpha + event.values[1] * (1f - alpha)
        smoothed[2] = smoothed[2] * alpha + event.values[2] * (1f - alpha)
        val ax = smoothed[0]
        val ay = smoothed[1]
        val az = smoothed[2]
        // Remap the device axes to the current display rotation
        val (dx, dy) = when (context.displayRotation()) {
            Surface.ROTATION_90 -> -ay to ax
            Surface.ROTATION_180 -> -ax to -ay
            Surface.ROTATION_270 -> ay to -ax
            else -> ax to ay
        }
        // Each angle is the tilt of one screen axis out of the plane of the other two; lying flat
        // (dx = dy = 0, az ≈ 9.8) gives 0 for both.
        val pitch = Math.toDegrees(atan2(-dx.toDouble(), sqrt((dy * dy + az * az).toDouble()))).toFloat()
        val roll = Math.toDegrees(atan2(dy.toDouble(), sqrt((dx * dx + az * az).toDouble()))).toFloat()
        pitchDeg.value = pitch
        rollDeg.value = roll
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
