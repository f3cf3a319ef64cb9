package com.zenvenor.fieldcam.ui.screens.measurement

import android.content.Context
import android.hardware.SensorManager
import android.view.Surface
import android.view.WindowManager
import androidx.compose.runtime.MutableState

/** Share of each new heading that the smoothed azimuth takes in. */
private const val AZIMUTH_SMOOTHING = 0.2f

/** The display's rotation (Surface.ROTATION_*); ROTATION_0 when it cannot be read. */
internal fun Context.displayRotation(): Int =
    @Suppress("DEPRECATION")
    (getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.rotation
        ?: Surface.ROTATION_0

/**
 * Remaps the device rotation matrix [r] into [out] so that azimuth and tilt follow the screen as it
 * is shown in [rotation]. Returns false when the matrices cannot be remapped.
 */
internal fun remapForDisplayRotation(r: FloatArray, out: FloatArray, rotation: Int): Boolean {
    val (axisX, axisY) = when (rotation) {
        Surface.ROTATION_90 -> SensorManager.AXIS_Y to SensorManager.AXIS_MINUS_X
        Surface.ROTATION_180 -> SensorManager.AXIS_MINUS_X to SensorManager.AXIS_MINUS_Y
        Surface.ROTATION_270 -> SensorManager.AXIS_MINUS_Y to SensorManager.AXIS_X
        else -> SensorManager.AXIS_X to SensorManager.AXIS_Y
    }
    return SensorManager.remapCoordinateSystem(r, axisX, axisY, out)
}

/**
 * Low-pass filters the heading [az] (0..360) into smoothed[0] and publishes it to [state]. A NaN
 * start takes the first heading as is. The step follows the short way round, so 350° and 10°
 * average near 0°, never near 180°; the result stays in [0, 360).
 */
internal fun publishAzimuth(smoothed: FloatArray, state: MutableState<Float>, az: Float) {
    val previous = smoothed[0]
    smoothed[0] = if (previous.isNaN()) {
        az
    } else {
        var delta = az - previous
        while (delta > 180f) delta -= 360f
        while (delta < -180f) delta += 360f
        ((previous + delta * AZIMUTH_SMOOTHING) % 360f + 360f) % 360f
    }
    state.value = smoothed[0]
}
