/*
 * Moves the selected tab to the category that holds the last applied template, unless the screen
 * shows only one category.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.syncTabWithTemplate(
    singleCategoryOnly: Boolean,
    lastAppliedTemplateId: State<String>,
    selectedTabIndex: MutableIntState,
) {
    if (singleCategoryOnly) return
    // When the id maps to no category, the lookup returns null and the current tab stays as it is.
    val lastTab = templateCategoryIndexForId(lastAppliedTemplateId.value) ?: return
    selectedTabIndex.intValue = lastTab
}
