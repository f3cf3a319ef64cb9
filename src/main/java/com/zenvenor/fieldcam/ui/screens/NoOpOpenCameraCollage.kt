/*
 * Singleton zero-argument callback; invoking it has no effect and returns Unit.
 */
package com.zenvenor.fieldcam.ui.screens

internal object NoOpOpenCameraCollage : () -> Unit {
    override fun invoke() {
    }
}
