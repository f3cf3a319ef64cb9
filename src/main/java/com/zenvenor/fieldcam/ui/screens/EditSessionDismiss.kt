/*
 * Clears the shared edit-session state when invoked, serving as a no-argument dismiss callback.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

class EditSessionDismiss(private val editSession: MutableState<LineEditSession?>) : () -> Unit {
        override fun invoke() { editSession.value = null }
    }
