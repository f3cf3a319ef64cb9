/*
 * Sets the shared selected-tab state to the initial tab index, without checking its range.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.selectInitialTab(
    initialTabIndex: Int,
    selectedTabIndex: MutableIntState,
) {
    selectedTabIndex.intValue = initialTabIndex
}
