/*
 * Sets the shared watermark template panel flag to true; HideWatermarkTemplatePanel sets it false.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal class ShowWatermarkTemplatePanel(
    private val showWatermarkTemplatePanel: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showWatermarkTemplatePanel.value = true
    }
}
