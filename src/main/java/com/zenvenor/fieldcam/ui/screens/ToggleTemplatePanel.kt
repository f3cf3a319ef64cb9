package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

class ToggleTemplatePanel(private val showTemplatePanel: MutableState<Boolean>) : () -> Unit {
                override fun invoke() {
                    // Flips the current value, so repeated taps open and close the panel.
                    showTemplatePanel.value = !showTemplatePanel.value
                }
            }
