/*
 * Shows an image fitted into the full box and lets the user drag a crop rectangle over it, with
 * cancel and confirm buttons along the bottom. fitImageRect works out where the fitted image sits
 * inside the measured container. CropOverlay keeps four pieces of remembered state: the container
 * size, the crop rectangle, the edge being dragged and an initialized flag. Once onPlaced reports
 * the container size, the image rectangle is recomputed and handed to the init effect, the drag
 * gestures and the confirm action, together with the bitmap size.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlin.math.min

/** Where a [bitmapW] x [bitmapH] image fitted (ContentScale.Fit) into [container] is drawn; empty until measured. */
internal fun fitImageRect(container: Size, bitmapW: Int, bitmapH: Int): Rect {
    // Before the first onPlaced the container is Size.Zero, so an empty rectangle at the origin is
    // returned.
    if (container.width <= 0f || container.height <= 0f) return Rect(Offset.Zero, Offset.Zero)
    // The smaller ratio wins, so the whole image fits. For example, a 1080x1920 container and a
    // 4000x3000 bitmap give scale min(0.27, 0.64) = 0.27, which is 1080x810 drawn at top
    // (1920-810)/2 = 555.
    val scale = min(container.width / bitmapW, container.height / bitmapH)
    val w = bitmapW * scale
    val h = bitmapH * scale
    return Rect(Offset((container.width - w) / 2f, (container.height - h) / 2f), Size(w, h))
}

/** The crop mode: drag the rectangle's edges or corners over the image, then confirm or cancel. */
@Composable
internal fun CropOverlay(bitmap: ImageBitmap, onCrop: (Rect) -> Unit, onCancel: () -> Unit) {
    // Written by onPlaced and read on each recomposition to rebuild imgRect.
    val containerSize = remember { mutableStateOf(Size.Zero) }
    val cropRect = remember { mutableStateOf(Rect(Offset.Zero, Offset.Zero)) }
    // Holds an integer code for the edge or corner grabbed by the current drag.
    val dragEdge = remember { mutableIntStateOf(0) }
    val initialized = remember { mutableStateOf(false) }
    // Recomputed on every recomposition from the latest container size.
    val imgRect = fitImageRect(containerSize.value, bitmap.width, bitmap.height)
    // Converts the 24 dp grab tolerance to pixels for the current density.
    val touchZone = with(LocalDensity.current) { 24.dp.toPx() }
    CropOverlayInitEffect(imgRect, initialized, cropRect)
    Box(Modifier.fillMaxSize().onPlaced(CropOverlayOnContainerSize(containerSize))) {
        Image(bitmap, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        // pointerInput is keyed on imgRect, so the gesture handler restarts with the new bounds
        // whenever the image rectangle changes.
        Canvas(
            Modifier.fillMaxSize().pointerInput(imgRect) { cropDragGestures(touchZone, cropRect, dragEdge, imgRect) },
            onDraw = CropOverlayDrawLambda(cropRect),
        )
        Row(Modifier.fillMaxWidth().align(Alignment.BottomCenter)) {
            TextButton(onClick = onCancel) { Text("取消", color = Color.White) }
            // The weighted spacer pushes cancel to the left and confirm to the right.
            Box(Modifier.weight(1f))
            TextButton(onClick = CropConfirmAction(bitmap.width, imgRect, bitmap.height, onCrop, cropRect)) { Text("确认裁剪", color = Color.White) }
        }
    }
}
