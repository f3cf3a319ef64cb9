/*
 * Reapplies a previously used template: it copies the saved id into the selected template state
 * and switches the tab to that template's category.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal class BatchWatermarkTemplateRestorer(
    private val lastTemplateId: androidx.compose.runtime.State<String>,
    private val selectedTemplateId: MutableState<String>,
    private val selectedTabIndex: MutableState<Int>,
) {
    fun restore() {
        // A blank saved id leaves both the selected template and the tab untouched.
        if (lastTemplateId.value.isNotBlank()) {
            selectedTemplateId.value = lastTemplateId.value
            val catIdx = templateCategoryIndexForId(lastTemplateId.value)
            // An id with no matching category keeps the current tab.
            if (catIdx != null) selectedTabIndex.value = catIdx.toInt()
        }
    }
}
