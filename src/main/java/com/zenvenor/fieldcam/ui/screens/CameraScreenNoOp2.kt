/*
 * Private function object whose invocation does nothing and returns Unit.
 */
package com.zenvenor.fieldcam.ui.screens

private object CameraScreenNoOp2 : () -> Unit {
    override fun invoke() = Unit
}
