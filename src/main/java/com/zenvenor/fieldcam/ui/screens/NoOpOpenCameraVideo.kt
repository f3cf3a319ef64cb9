/*
 * One shared zero-argument callback object whose invoke body is empty.
 */
package com.zenvenor.fieldcam.ui.screens

internal object NoOpOpenCameraVideo : () -> Unit {
    override fun invoke() {
    }
}
