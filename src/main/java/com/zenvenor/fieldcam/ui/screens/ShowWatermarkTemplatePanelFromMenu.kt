/*
 * Sets the shared watermark template panel flag to true, the same effect as
 * ShowWatermarkTemplatePanel.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

private class ShowWatermarkTemplatePanelFromMenu(
    private val showWatermarkTemplatePanel: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showWatermarkTemplatePanel.value = true
    }
}
