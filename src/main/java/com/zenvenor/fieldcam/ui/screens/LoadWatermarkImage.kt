/*
 * Decodes the image at the URI through decodeThumbnail, runs it through buildWatermarkBitmap with
 * the view model, and converts the result to a Compose ImageBitmap.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.camera.buildWatermarkBitmap
import kotlinx.coroutines.CoroutineScope

/** 从 URI 加载图片并构建带水印的位图 */
internal suspend fun CoroutineScope.loadWatermarkImage(
    context: Context,
    uri: Uri,
    viewModel: CameraViewModel,
): ImageBitmap? {
    // A failed decode returns null before any watermark work is done.
    val bitmap = decodeThumbnail(context, uri, 1080) ?: return null
    val marked = buildWatermarkBitmap(viewModel, bitmap)
    return marked.asImageBitmap()
}
