/*
 * Cancels line editing by clearing the shared edit session, as a no-argument callback.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 编辑面板取消动作：清空当前 editSession。
 */
class ClearEditSessionAction(
    private val editSession: MutableState<LineEditSession?>
) : () -> Unit {
    override fun invoke() {
        editSession.value = null
    }
}
