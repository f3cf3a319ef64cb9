/*
 * Registers a sensor listener that turns orientation readings into an azimuth in degrees from 0 to
 * 360. It prefers the rotation-vector sensor. Without one, it combines accelerometer and
 * magnetometer values once both report flags are set. Working arrays and MutableState objects come
 * from the caller, and the listener writes results and accuracy into them. Disposal unregisters
 * the listener. If neither sensor path exists, only hasSensorState is set to false and nothing is
 * registered.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

/**
 * 传感器注册逻辑，由 [compassScreen] 的 DisposableEffect 调用。
 */
internal class CompassSensorEffect(
    private val context: Context,
    private val hasSensorState: MutableState<Boolean>,
    private val rotationMatrix: FloatArray,
    private val remappedR: FloatArray,
    private val orientationAngles: FloatArray,
    private val accelValues: FloatArray,
    private val magValues: FloatArray,
    private val smoothedAzimuth: FloatArray,
    private val azimuthDegState: MutableState<Float>,
    private val hasAccelState: MutableState<Boolean>,
    private val hasMagState: MutableState<Boolean>,
    private val inclinationMatrix: FloatArray,
    private val sensorAccuracyState: MutableState<Int>
) : (DisposableEffectScope) -> DisposableEffectResult {

    /**
     * Runs once per effect start; the returned result carries the cleanup.
     */
    override fun invoke(effect: DisposableEffectScope): DisposableEffectResult {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val rotationVector = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

        // A usable source is the rotation vector alone, or the accelerometer and magnetometer
        // together. In this code hasSensorState is only ever set to false.
        if (rotationVector == null && (accelerometer == null || magnetometer == null)) {
            hasSensorState.value = false
            return effect.onDispose {}
        }
        // Display rotation is read once here, and every later event is remapped with this captured
        // value.
        val displayRotation = context.displayRotation()
        val sensorListener = object : SensorEventListener {
            // 无旋转矢量传感器时，由加速度计与磁力计数据计算方位角
            private fun updateAzimuthFromAccelMag() {
                // getRotationMatrix returns false when the readings cannot produce a matrix, such
                // as during free fall; that event then publishes nothing.
                if (!SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, accelValues, magValues)) return
                if (!remapForDisplayRotation(rotationMatrix, remappedR, displayRotation)) return
                SensorManager.getOrientation(remappedR, orientationAngles)
                // getOrientation gives azimuth in radians between −π and π. Adding 360 and taking
                // the remainder maps the degree value into 0 to 360; for example, −90° becomes
                // 270° and 180° stays 180°.
                val az = (Math.toDegrees(orientationAngles[0].toDouble()).toFloat() + 360f) % 360f
                publishAzimuth(smoothedAzimuth, azimuthDegState, az)
            }

            override fun onSensorChanged(event: SensorEvent) {
                when (event.sensor.type) {
                    Sensor.TYPE_ROTATION_VECTOR -> {
                        // Each rotation-vector event is converted on its own, with no need for
                        // other sensors' data.
                        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                        if (!remapForDisplayRotation(rotationMatrix, remappedR, displayRotation)) return
                        SensorManager.getOrientation(remappedR, orientationAngles)
                        val az = (Math.toDegrees(orientationAngles[0].toDouble()).toFloat() + 360f) % 360f
                        publishAzimuth(smoothedAzimuth, azimuthDegState, az)
                    }
                    Sensor.TYPE_ACCELEROMETER -> {
                        // Only the first three values, x, y and z, are kept for the combined
                        // calculation.
                        System.arraycopy(event.values, 0, accelValues, 0, 3)
                        hasAccelState.value = true
                        // The azimuth is computed only once hasMagState is true, so both arrays
                        // have been written before the matrix is built; the magnetometer branch
                        // mirrors this.
                        if (rotationVector == null && hasMagState.value) {
                            updateAzimuthFromAccelMag()
                        }
                    }
                    Sensor.TYPE_MAGNETIC_FIELD -> {
                        System.arraycopy(event.values, 0, magValues, 0, 3)
                        hasMagState.value = true
                        if (rotationVector == null && hasAccelState.value) {
                            updateAzimuthFromAccelMag()
                        }
                    }
                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                // Accuracy is tracked only for the magnetometer and the rotation vector;
                // accelerometer accuracy changes are ignored.
                if (sensor?.type == Sensor.TYPE_MAGNETIC_FIELD || sensor?.type == Sensor.TYPE_ROTATION_VECTOR) {
                    sensorAccuracyState.value = accuracy
                }
            }
        }
        // 优先使用旋转矢量传感器，否则退回加速度计 + 磁力计
        if (rotationVector != null) {
            // SENSOR_DELAY_GAME asks for a faster rate than the UI default, to keep the dial
            // responsive.
            sensorManager.registerListener(
                sensorListener,
                rotationVector,
                SensorManager.SENSOR_DELAY_GAME
            )
        }
        if (rotationVector == null) {
            if (accelerometer != null) {
                sensorManager.registerListener(
                    sensorListener,
                    accelerometer,
                    SensorManager.SENSOR_DELAY_GAME
                )
            }
            if (magnetometer != null) {
                sensorManager.registerListener(
                    sensorListener,
                    magnetometer,
                    SensorManager.SENSOR_DELAY_GAME
                )
            }
        }
        // unregisterListener with only the listener removes it from every sensor it was registered
        // on, whichever path was used.
        return effect.onDispose {
            sensorManager.unregisterListener(sensorListener)
            // 离开罗盘时注销监听，并将平滑状态重置为 NaN
            smoothedAzimuth[0] = Float.NaN
        }
    }
}
