/*
 * Flips the template panel's visibility flag each time this no-argument callback is invoked.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 切换模板面板的显示状态。
 */
class ToggleTemplatePanelAction(
    private val showTemplatePanel: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showTemplatePanel.value = !showTemplatePanel.value
    }
}
