/*
 * Function object that stores each template id it receives in the shared selected-template state.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal class TemplateIdSetter(
    private val selectedTemplateId: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        selectedTemplateId.value = it
    }
}
