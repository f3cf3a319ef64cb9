package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Each call flips the panel, so two taps restore the starting state.
 */
internal fun toggleTemplatePanel(showTemplatePanel: MutableState<Boolean>): () -> Unit = {
    showTemplatePanel.value = !showTemplatePanel.value
}
