/*
 * Builds a callback that ends line editing by clearing the shared session state.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal fun clearEditSession(editSession: MutableState<LineEditSession?>): () -> Unit = {
    editSession.value = null
}
