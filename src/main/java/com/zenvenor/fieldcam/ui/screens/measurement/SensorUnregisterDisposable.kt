/*
 * Disposal result that unregisters the listener from its SensorManager when the owning
 * DisposableEffect is disposed, which stops the sensor updates.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import android.hardware.SensorManager
import androidx.compose.runtime.DisposableEffectResult

class SensorUnregisterDisposable(
    private val manager: SensorManager,
    private val listener: SpiritLevelListener,
) : DisposableEffectResult {

    override fun dispose() {
        manager.unregisterListener(listener)
    }
}
