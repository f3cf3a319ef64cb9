/*
 * A stateless no-op action that returns Unit whenever it is invoked.
 */
package com.zenvenor.fieldcam.ui.screens

private object CameraScreenEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
