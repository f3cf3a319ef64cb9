package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 进入裁切模式：
 * - 未选图时提示“请先选择图片”；
 * - 否则在 IO 线程解码当前 selectedUri，结果写入 cropSourceBitmap；
 * - 解码成功时 isCropMode 为 true，否则为 false。
 */
class CropAction(
    private val context: Context,
    private val scope: CoroutineScope,
    private val selectedUri: MutableState<Uri?>,
    private val cropSourceBitmap: MutableState<ImageBitmap?>,
    private val isCropMode: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (selectedUri.value == null) {
            Toast.makeText(context, "请先选择图片", Toast.LENGTH_SHORT).show()
        } else {
            scope.launch {
                val cropSource = withContext(Dispatchers.IO) {
                    // The Uri is read again when the decode runs, so a selection changed after the
                    // tap is the one decoded; one cleared since decodes nothing.
                    val value = selectedUri.value ?: return@withContext null
                    decodeBitmap(context, value)?.asImageBitmap()
                }
                // A failed decode stores null, which replaces any earlier crop source.
                cropSourceBitmap.value = cropSource
                // Crop mode turns on only when a decoded bitmap is available.
                isCropMode.value = cropSourceBitmap.value != null
            }
        }
    }
}
