/*
 * Plays a short vibration only on the call where the reading turns level after not being level,
 * then stores the current reading in wasLevel so that the next call can spot the next such change.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.compose.runtime.MutableState

internal class LevelChangeFeedback(
    private val isLevel: Boolean,
    private val context: Context,
    private val wasLevel: MutableState<Boolean>,
) {

    fun vibrateOnLevelChange() {
        // Edge check: this fires once per transition, so wasLevel must be the same state object
        // across calls, or every level call would vibrate.
        if (isLevel && !wasLevel.value) {
            // Exceptions from the service lookup or the vibrate call are caught and dropped, so
            // wasLevel is still updated afterwards.
            try {
                val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
                } else {
                    @Suppress("DEPRECATION")
                    context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                }
                val vibrationMs = 35L
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(vibrationMs, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(vibrationMs)
                }
            } catch (_: Exception) {}
        }
        wasLevel.value = isLevel
    }
}
