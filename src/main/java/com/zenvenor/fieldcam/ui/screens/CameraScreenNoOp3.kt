/*
 * Private function object that ignores its invocation and simply returns Unit.
 */
package com.zenvenor.fieldcam.ui.screens

private object CameraScreenNoOp3 : () -> Unit {
    override fun invoke() = Unit
}
