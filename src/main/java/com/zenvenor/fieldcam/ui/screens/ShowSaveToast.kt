package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.State

import com.zenvenor.fieldcam.camera.CameraViewModel

internal fun showSaveToast(viewModel: CameraViewModel, context: Context, saveToastSignal: State<Int>, consumedSaveToastSignal: State<Int>) {
    // Only toast for save signals that have not been consumed yet
    when (saveToastSignal.value > consumedSaveToastSignal.value) {
        // For example, signal 3 against consumed 2 toasts once, while 2 against 2 does nothing.
        true -> {
            Toast.makeText(context, if (viewModel.lastSaveWasVideo) "视频已保存到相册" else "照片已保存到相册", Toast.LENGTH_SHORT).show()
            viewModel.consumeSaveToast()
        }
        else -> Unit
    }
}
