/*
 * Save callback for the line editor that passes the text to the session's onSave, then clears
 * lineEdit so the editor closes.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal class SaveLineEditAction(
    private val session: LineEditSession,
    private val lineEdit: MutableState<LineEditSession?>,
) : (String) -> Unit {
    override fun invoke(v: String) {
        session.onSave(v)
        lineEdit.value = null
    }
}
