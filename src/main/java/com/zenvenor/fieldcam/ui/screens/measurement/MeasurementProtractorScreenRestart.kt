/*
 * Keeps onBack so that a composable invoke can re-enter protractorScreen with the same callback.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.compose.runtime.Composable

/** 重组时以同一 onBack 重新进入量角器页面。 */
internal class MeasurementProtractorScreenRestart(
    private val onBack: () -> Unit,
) {

    @Composable
    fun invoke() {
        protractorScreen(onBack)
    }
}
