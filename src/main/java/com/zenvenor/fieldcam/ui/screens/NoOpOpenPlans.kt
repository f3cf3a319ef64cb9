/*
 * Zero-argument callback singleton whose invoke performs no action, returning Unit.
 */
package com.zenvenor.fieldcam.ui.screens

internal object NoOpOpenPlans : () -> Unit {
    override fun invoke() {
    }
}
