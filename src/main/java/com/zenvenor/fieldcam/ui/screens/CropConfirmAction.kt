/*
 * Converts the crop box drawn over the on-screen image into bitmap pixel coordinates and hands the
 * result to onCrop when confirmed.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import kotlin.ranges.coerceIn

/**
 * 裁剪确认 lambda：把裁剪区域坐标映射到位图坐标并回调。
 */
internal class CropConfirmAction(
    private val bitmapWidth: Int,
    private val imgRect: Rect,
    private val bitmapHeight: Int,
    private val onCrop: (Rect) -> Unit,
    private val cropRect: MutableState<Rect>,
) : () -> Unit {
    override fun invoke() {
        val cr = cropRect.value
        // Screen-to-bitmap scale: a 4000 px bitmap shown 1000 px wide gives scaleX 4, so an edge
        // 50 px right of imgRect.left maps to 200 and is then clamped into the bitmap.
        val scaleX = bitmapWidth / imgRect.width
        val scaleY = bitmapHeight / imgRect.height
        val left = ((cr.left - imgRect.left) * scaleX).coerceIn(0f, bitmapWidth.toFloat())
        val top = ((cr.top - imgRect.top) * scaleY).coerceIn(0f, bitmapHeight.toFloat())
        val right = ((cr.right - imgRect.left) * scaleX).coerceIn(0f, bitmapWidth.toFloat())
        val bottom = ((cr.bottom - imgRect.top) * scaleY).coerceIn(0f, bitmapHeight.toFloat())
        // Crops 10 bitmap pixels or narrower in either direction are dropped without calling
        // onCrop.
        if (right - left > 10 && bottom - top > 10) {
            onCrop(Rect(left, top, right, bottom))
        }
    }
}
