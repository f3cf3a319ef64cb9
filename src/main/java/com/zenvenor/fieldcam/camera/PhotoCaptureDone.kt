/*
 * Ends a successful capture: clears the capturing flag, then reports true.
 */
package com.zenvenor.fieldcam.camera

inline fun photoCaptureDone(
    model: CameraViewModel,
    crossinline onResult: (success: Boolean) -> Unit
) {
    model._isCapturing.value = false
    onResult(true)
}
