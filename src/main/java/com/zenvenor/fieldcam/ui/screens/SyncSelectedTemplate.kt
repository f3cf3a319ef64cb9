/*
 * Restores the last-used template as the current selection and, when its category can be found,
 * switches the tab to match.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/**
 * 同步选中模板：还原上次选中的模板 + 对应分类 tab。
 */
internal suspend fun CoroutineScope.syncSelectedTemplate(
    lastTemplateId: State<String>,
    selectedTemplateId: MutableState<String>,
    selectedTabIndex: MutableState<Int>,
) {
    // A blank stored ID leaves both states untouched; an ID with no category index still sets the
    // template but keeps the current tab.
    if (lastTemplateId.value.isNotBlank()) {
        selectedTemplateId.value = lastTemplateId.value
        val catIdx = templateCategoryIndexForId(lastTemplateId.value)
        if (catIdx != null) selectedTabIndex.value = catIdx
    }
}
