/*
 * Sets the shared footer line edit session state to null, ending any edit in progress.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

private class ClearFooterLineEditSession(
    private val footerLineEditSession: MutableState<LineEditSession?>
) : () -> Unit {
    override fun invoke() {
        footerLineEditSession.value = null
    }
}
