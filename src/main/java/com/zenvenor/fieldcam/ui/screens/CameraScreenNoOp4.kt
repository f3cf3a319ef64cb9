/*
 * Private do-nothing function object; calling it only returns Unit.
 */
package com.zenvenor.fieldcam.ui.screens

private object CameraScreenNoOp4 : () -> Unit {
    override fun invoke() = Unit
}
