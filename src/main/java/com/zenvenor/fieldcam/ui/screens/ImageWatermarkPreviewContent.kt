/*
 * Draws the image watermark preview area from shared Compose state. With no preview bitmap it
 * shows a placeholder icon and prompt. With a bitmap it shows either the crop overlay, fed by
 * cropSourceBitmap, or the fitted preview image; while isRendering is true it adds a dimmed layer
 * with a spinner. Reading each state's value inside invoke makes this content recompose when those
 * values change.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.theme.TextTertiary
import kotlinx.coroutines.CoroutineScope

/**
 * Holds state objects owned by the caller; here they are only read or handed on to the crop
 * callbacks.
 */
internal class ImageWatermarkPreviewContent(
    private val previewBitmap: MutableState<ImageBitmap?>,
    private val isCropMode: MutableState<Boolean>,
    private val cropSourceBitmap: MutableState<ImageBitmap?>,
    private val scope: CoroutineScope,
    private val isRendering: MutableState<Boolean>,
    private val context: Context,
    private val selectedUri: MutableState<Uri?>,
) {
    @Composable
    fun invoke(
        boxScope: BoxScope,
    ) {
        if (previewBitmap.value != null) {
            // The crop overlay needs both crop mode and a non-null crop source; crop mode with a
            // null source falls through to the plain preview.
            if (isCropMode.value && cropSourceBitmap.value != null) {
                // The crop handler is built anew on every recomposition. The cancel action is
                // remembered without keys, so its first instance is kept for as long as this
                // content stays composed.
                CropOverlayContent(
                    bitmap = cropSourceBitmap.value!!,
                    onCrop =
                        CropRectHandler(
                            scope = scope,
                            isRendering = isRendering,
                            context = context,
                            selectedUri = selectedUri,
                            cropSourceBitmap = cropSourceBitmap,
                            isCropMode = isCropMode,
                        ),
                    onCancel = remember { ClearCropAction(isCropMode, cropSourceBitmap) },
                )
            } else {
                // Fit scales the whole bitmap into the box without cutting any of it, keeping its
                // aspect ratio.
                Image(
                    bitmap = previewBitmap.value!!,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )

                if (isRendering.value) {
                    // Emitted after the image, so the translucent black layer is stacked above it
                    // while rendering runs.
                    Box(
                        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.35f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(36.dp),
                            color = Color.White,
                            strokeWidth = 3.dp,
                        )
                    }
                }
            }
        } else {
            // This placeholder shows whenever previewBitmap is null, whatever the crop mode or
            // rendering state.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(Icons.Filled.PhotoLibrary, null, Modifier.size(48.dp), tint = TextTertiary)
                Spacer(Modifier.height(8.dp))
                Text("点击选择图片", color = TextTertiary, fontSize = 14.sp, textAlign = TextAlign.Center)
            }
        }
    }
}
