/*
 * Wires a pointer drag gesture to the crop box by giving each drag phase its own handler object
 * built on shared state.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * 裁剪框拖动手势。
 *
 * @param touchZone 触摸区宽度
 * @param cropRect 当前裁剪矩形
 * @param dragEdge 当前拖动边
 * @param imgRect 图片绘制区域
 */
internal suspend fun PointerInputScope.cropDragGestures(
    touchZone: Float,
    cropRect: MutableState<Rect>,
    dragEdge: MutableState<Int>,
    imgRect: Rect,
) {
    // All three handlers share dragEdge, and the start and drag handlers also share cropRect, so
    // values one phase writes are seen by the later phases of the same gesture.
    detectDragGestures(
        onDragStart = CropOverlayOnDragEdge(cropRect, dragEdge, touchZone),
        onDragEnd = CropOverlayOnDragEnd(dragEdge),
        onDrag = CropOverlayOnDrag(cropRect, imgRect, dragEdge),
    )
}
