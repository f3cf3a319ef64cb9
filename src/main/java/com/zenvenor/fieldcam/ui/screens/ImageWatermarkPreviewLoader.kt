/*
 * Renders the watermarked preview of the selected image off the main thread and publishes it to
 * shared Compose state.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap

import com.zenvenor.fieldcam.camera.CameraViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 预览位图加载器。
 *
 * - 先确认当前图片 Uri 非空；
 * - 渲染中显示进度，并在 IO 线程调用 renderPreviewBitmap；
 * - 结果直接替换当前预览 Bitmap。
 */
class ImageWatermarkPreviewLoader(
    private val selectedUri: MutableState<Uri?>,
    private val isRendering: MutableState<Boolean>,
    private val context: Context,
    private val viewModel: CameraViewModel,
    private val previewBitmap: MutableState<ImageBitmap?>
) {
    suspend fun load() {
        // With no image selected, it returns at once and leaves the rendering flag and the preview
        // untouched.
        val uri = selectedUri.value ?: return
        isRendering.value = true
        // This suspends until the IO render finishes, so load must be called from a coroutine.
        val bitmap = withContext(Dispatchers.IO) {
            loadWatermarkImage(context, uri, viewModel)
        }
        previewBitmap.value = bitmap
        isRendering.value = false
    }
}
