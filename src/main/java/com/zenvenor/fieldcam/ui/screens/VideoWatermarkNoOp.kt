/*
 * Defines a callback object whose invoke does nothing.
 */
package com.zenvenor.fieldcam.ui.screens

private object VideoWatermarkNoOp : () -> Unit {
    override fun invoke() {
    }
}
