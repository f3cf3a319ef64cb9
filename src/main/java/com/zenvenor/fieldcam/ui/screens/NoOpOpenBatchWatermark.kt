/*
 * Singleton zero-argument callback whose invoke does nothing and returns Unit.
 */
package com.zenvenor.fieldcam.ui.screens

internal object NoOpOpenBatchWatermark : () -> Unit {
    override fun invoke() {
    }
}
