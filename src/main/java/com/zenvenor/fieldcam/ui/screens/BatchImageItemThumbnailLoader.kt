/*
 * Decodes a thumbnail on Dispatchers.IO from within a coroutine. The result is assigned to the
 * shared thumbBitmap state back in the caller's context, so readers of that state see the new
 * image.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BatchImageItemThumbnailLoader(
    private val context: android.content.Context,
    private val uri: android.net.Uri,
    private val thumbBitmap: MutableState<androidx.compose.ui.graphics.ImageBitmap?>,
) {
    suspend fun load() {
        thumbBitmap.value = withContext(Dispatchers.IO) {
            BatchImageItemThumbnailDecoder(context, uri).invoke()
        }
    }
}
