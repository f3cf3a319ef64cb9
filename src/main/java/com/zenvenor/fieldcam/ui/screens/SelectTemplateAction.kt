/*
 * Stores the chosen template id and increments the shared preview nonce, so even reselecting the
 * same id is seen as a change.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal class SelectTemplateAction(
    private val selectedTemplateId: MutableState<String>,
    private val previewNonce: MutableState<Int>
) : (String) -> Unit {
    override fun invoke(templateId: String) {
        selectedTemplateId.value = templateId
        previewNonce.value = previewNonce.value + 1
    }
}
