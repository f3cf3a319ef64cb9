/*
 * Sets the shared watermark template panel flag to false; ShowWatermarkTemplatePanel sets it true.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal class HideWatermarkTemplatePanel(
    private val showWatermarkTemplatePanel: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showWatermarkTemplatePanel.value = false
    }
}
