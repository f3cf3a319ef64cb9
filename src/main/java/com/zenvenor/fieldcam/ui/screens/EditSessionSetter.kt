package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 构建“更新当前编辑会话”的统一赋值闭包。
 */
internal fun editSessionSetter(
    editSessionState: MutableState<LineEditSession?>,
): (LineEditSession?) -> Unit = { session ->
    editSessionState.value = session
}
