package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap

/** Exits crop mode and discards the crop source bitmap. */
internal class ClearCropAction(
    private val isCropMode: MutableState<Boolean>,
    private val cropSourceBitmap: MutableState<ImageBitmap?>,
) : () -> Unit {
    /**
     * Resets the same state as a successful crop, but leaves selectedUri unchanged.
     */
    override fun invoke() {
        isCropMode.value = false
        cropSourceBitmap.value = null
    }
}
