package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 构建“关闭设置面板并重刷预览”动作。
 */
internal fun resetPreviewAction(
    showSettingsSheetState: MutableState<Boolean>,
    previewNonceState: MutableState<Int>,
): () -> Unit = {
    showSettingsSheetState.value = false
    previewNonceState.value = previewNonceState.value + 1
}
