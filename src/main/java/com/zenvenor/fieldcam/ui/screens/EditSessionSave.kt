/*
 * Passes the entered text to the session's onSave first, then nulls the shared edit-session state,
 * so saving also closes the editor.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

class EditSessionSave(
        private val session: LineEditSession,
        private val editSession: MutableState<LineEditSession?>
    ) : (String) -> Unit {
        override fun invoke(text: String) { session.onSave(text); editSession.value = null }
    }
