/*
 * Runs one batch save. It marks the shared state as busy, saves each image in turn on the IO
 * dispatcher, counts failures, reports the result in a toast, and then clears the busy flag.
 * Progress is written after each image so the UI can show processed out of total.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.zenvenor.fieldcam.camera.CameraViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 逐张保存图片，并实时回写进度状态。
 */
internal suspend fun batchWatermarkSave(
    imageUris: SnapshotStateList<Uri>,
    context: Context,
    isProcessingState: MutableState<Boolean>,
    processedCountState: MutableState<Int>,
    totalCountState: MutableState<Int>,
    viewModel: CameraViewModel,
) {
    // These assignments come before try, so the counters reset before any image is saved. The
    // total is taken from the list size at start.
    isProcessingState.value = true
    processedCountState.value = 0
    totalCountState.value = imageUris.size
    try {
        var failCount = 0

            // 逐张串行处理。
        imageUris.toList().forEachIndexed { index, uri ->
            val success = withContext(Dispatchers.IO) {
                // save() reports whether this image succeeded. A false result is counted and the
                // loop goes on, but a thrown exception ends the whole batch in the catch below,
                // leaving the processed count at its last value.
                WatermarkSaver(context, uri, viewModel).save()
            }
            if (!success) failCount++
            processedCountState.value = index + 1
        }
            // 根据失败数量给出完成提示。
        if (failCount == 0) {
            Toast.makeText(context, "已全部保存：${totalCountState.value}张", Toast.LENGTH_SHORT).show()
        } else {
            // Example: 5 images with 2 failures gives 保存完成：3张，失败2张.
            Toast.makeText(context, "保存完成：${totalCountState.value - failCount}张，失败${failCount}张", Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
            // 捕获整体异常并提示。
        Toast.makeText(context, "批量处理出错：${e.message}", Toast.LENGTH_SHORT).show()
    } finally {
            // finally 里统一恢复处理中状态。
        isProcessingState.value = false
    }
}
