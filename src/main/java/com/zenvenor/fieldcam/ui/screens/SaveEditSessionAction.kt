/*
 * Saves edited text through the session's own onSave callback, then closes the editor by clearing
 * the shared session.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 编辑面板保存动作：
 * - 调用 session.onSave 把文本写入对应字段；
 * - 清空 editSession。
 */
class SaveEditSessionAction(
    private val session: LineEditSession,
    private val editSession: MutableState<LineEditSession?>
) : (String) -> Unit {
    override fun invoke(text: String) {
        session.onSave(text)
        editSession.value = null
    }
}
