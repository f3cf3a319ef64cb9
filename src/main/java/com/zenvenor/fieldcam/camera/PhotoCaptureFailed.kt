/*
 * Ends a failed capture: clears the capturing flag, then reports false.
 */
package com.zenvenor.fieldcam.camera

inline fun photoCaptureFailed(
    model: CameraViewModel,
    crossinline onResult: (success: Boolean) -> Unit
) {
    model._isCapturing.value = false
    onResult(false)
}
