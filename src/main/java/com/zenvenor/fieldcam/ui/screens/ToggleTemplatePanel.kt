/*
 * Flips the shared template-panel visibility flag, either through a callable class or through a
 * lambda returned by the helper function.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

class ToggleTemplatePanel(private val showTemplatePanel: MutableState<Boolean>) : () -> Unit {
                override fun invoke() {
                    showTemplatePanel.value = !showTemplatePanel.value
                }
            }

/**
 * Same toggle as the class, returned as a plain lambda.
 */
internal fun toggleTemplatePanel(showTemplatePanel: MutableState<Boolean>): () -> Unit = {
    showTemplatePanel.value = !showTemplatePanel.value
}
