/*
 * Sets the starting crop once, when non-zero image bounds first arrive, then raises the shared
 * flag so later bound changes keep the user's crop.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

@Composable
internal fun CropOverlayInitEffect(
    imgRect: Rect,
    initialized: MutableState<Boolean>,
    cropRect: MutableState<Rect>,
) {
    // Keyed on imgRect, so the effect reruns whenever the bounds change.
    LaunchedEffect(imgRect) {
        // Start with a crop inset by 10% on each side once the image bounds are known
        if (!initialized.value && imgRect != Rect(Offset.Zero, Offset.Zero)) {
            // Example: image 0,0 to 1000,500 gives a crop of 100,50 to 900,450.
            cropRect.value = Rect(
                left = imgRect.left + imgRect.width * 0.1f,
                top = imgRect.top + imgRect.height * 0.1f,
                right = imgRect.right - imgRect.width * 0.1f,
                bottom = imgRect.bottom - imgRect.height * 0.1f,
            )
            initialized.value = true
        }
    }
}
