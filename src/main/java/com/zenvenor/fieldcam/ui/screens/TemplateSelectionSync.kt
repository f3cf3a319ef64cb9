/*
 * Copies the remembered template id into the selection and moves to that template's category tab
 * when one is found.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal suspend fun templateSelectionSync(
    lastTemplateId: State<String>,
    selectedTemplateId: MutableState<String>,
    selectedTabIndex: MutableState<Int>,
) {
    // A blank remembered id leaves both selections unchanged.
    if (!lastTemplateId.value.isBlank()) {
        selectedTemplateId.value = lastTemplateId.value
        // A null category index keeps the current tab.
        templateCategoryIndexForId(lastTemplateId.value)?.let { selectedTabIndex.value = it }
    }
}
