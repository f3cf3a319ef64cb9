/*
 * Builds the click handler for the batch save button. When clicked, it either shows a toast that
 * no image is chosen or launches batchWatermarkSave in the caller's scope.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.zenvenor.fieldcam.camera.CameraViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 构建点击“批量保存”时调用的完整动作闭包。
 */
internal fun batchWatermarkSaveAction(
    imageUris: SnapshotStateList<Uri>,
    context: Context,
    scope: CoroutineScope,
    isProcessingState: MutableState<Boolean>,
    processedCountState: MutableState<Int>,
    totalCountState: MutableState<Int>,
    viewModel: CameraViewModel,
): () -> Unit = {
    if (imageUris.isEmpty()) {
            // 没有输入图片时直接提示，避免启动空任务。
        Toast.makeText(context, "请先选择图片", Toast.LENGTH_SHORT).show()
    } else {
            // 启动协程做耗时处理。
        scope.launch {
            // The job belongs to the passed scope, so it lives only as long as that scope does.
            // Its progress and busy flag reach the UI only through the shared state objects.
            batchWatermarkSave(
                imageUris = imageUris,
                context = context,
                isProcessingState = isProcessingState,
                processedCountState = processedCountState,
                totalCountState = totalCountState,
                viewModel = viewModel,
            )
        }
    }
}
