/*
 * Disposal result that releases nothing, for effects that registered nothing.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}
