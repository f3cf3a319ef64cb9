/*
 * Stores the given session into the shared editSession state; passing null clears it.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal class SetEditSessionAction(
    private val editSession: MutableState<LineEditSession?>
) : (LineEditSession?) -> Unit {
    override fun invoke(session: LineEditSession?) {
        editSession.value = session
    }
}
