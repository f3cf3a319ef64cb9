/*
 * Registers a LifecycleRefreshObserver built around the shared refreshKey state on the owner's
 * lifecycle when the effect runs, and returns a result whose dispose unregisters it.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableIntState
import com.zenvenor.fieldcam.ad.LifecycleRefreshObserver

internal class RecordScreenResumeRefreshEffect(
    private val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    private val refreshKey: MutableIntState,
) : (androidx.compose.runtime.DisposableEffectScope) -> androidx.compose.runtime.DisposableEffectResult {
    override fun invoke(
        effectScope: androidx.compose.runtime.DisposableEffectScope,
    ): androidx.compose.runtime.DisposableEffectResult {
        // Each run creates a new observer, and dispose removes that same instance.
        val observer = LifecycleRefreshObserver(refreshKey, 1)
        lifecycleOwner.lifecycle.addObserver(observer)
        return object : androidx.compose.runtime.DisposableEffectResult {
            override fun dispose() {
                // Without this removal the observer stays registered after disposal.
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }
}
