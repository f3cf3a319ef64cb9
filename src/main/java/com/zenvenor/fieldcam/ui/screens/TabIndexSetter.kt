/*
 * Function object that writes each index it receives into the shared selected-tab state.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal class TabIndexSetter(
    private val selectedTabIndex: MutableState<Int>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        selectedTabIndex.value = index
    }
}
