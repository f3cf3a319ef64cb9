/*
 * Runs a simulated update check: it flips the shared state to the finished result, then closes the
 * dialog after a pause.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun UpdateCheckDialogCheck(
    onDismiss: () -> Unit,
    checking: MutableState<Boolean>,
    resultMessage: MutableState<String?>
) {
    checking.value = true
    resultMessage.value = null
    // 模拟更新检查
    delay(1500)
    checking.value = false
    resultMessage.value = "当前已是最新版本"
    // Keeps the result visible briefly before closing.
    delay(1200)
    onDismiss()
}
