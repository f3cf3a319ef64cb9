/*
 * Completion callback for a footer line edit that hands the edited text to the session, then ends
 * the edit.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

private class SaveFooterLineEdit(
    private val session: LineEditSession,
    private val footerLineEditSession: MutableState<LineEditSession?>
) : (String) -> Unit {
    override fun invoke(v: String) {
        // Saving runs before the shared state is cleared, so the session's callback still sees it
        // active.
        session.onSave(v)
        footerLineEditSession.value = null
    }
}
