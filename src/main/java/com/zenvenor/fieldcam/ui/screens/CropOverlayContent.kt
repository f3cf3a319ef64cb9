/*
 * Thin composable entry point that forwards the bitmap and both callbacks unchanged to
 * CropOverlay, adding no state of its own.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ImageBitmap

@Composable internal fun CropOverlayContent(
    bitmap: ImageBitmap,
    onCrop: (Rect) -> Unit,
    onCancel: () -> Unit,
) = CropOverlay(bitmap = bitmap, onCrop = onCrop, onCancel = onCancel)
