/*
 * Builds a callback that hands the edited text to the session's onSave first, then clears the
 * shared session.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal fun saveEditedLine(session: LineEditSession, editSession: MutableState<LineEditSession?>): (String) -> Unit = {
    session.onSave(it)
    editSession.value = null
}
