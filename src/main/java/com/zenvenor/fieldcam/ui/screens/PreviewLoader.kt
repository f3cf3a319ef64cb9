/*
 * Renders a watermarked preview of the selected image into Compose state: load reads previewUri,
 * raises isRenderingPreview, decodes and watermarks on the IO dispatcher, then publishes the
 * bitmap and lowers the flag.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.camera.buildWatermarkBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreviewLoader(
    private val previewUri: MutableState<Uri?>,
    private val isRenderingPreview: MutableState<Boolean>,
    private val context: Context,
    private val viewModel: CameraViewModel,
    private val previewBitmap: MutableState<ImageBitmap?>
) {
    suspend fun load() {
        // With no selected Uri it returns before touching either flag or the current bitmap.
        val uri = previewUri.value ?: return
        isRenderingPreview.value = true
        val bmp = withContext(Dispatchers.IO) {
            // decodeThumbnail receives 1080 as its size argument; a null decode yields null, so an
            // unreadable image clears any earlier preview instead of leaving it.
            decodeThumbnail(context, uri, 1080)?.let { buildWatermarkBitmap(viewModel, it).asImageBitmap() }
        }
        previewBitmap.value = bmp
        isRenderingPreview.value = false
    }
}
