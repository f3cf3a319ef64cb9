/*
 * Writes the chosen tab index into shared state unchanged, with no range check.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal class SelectTabAction(
    private val selectedTabIndex: MutableState<Int>
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        selectedTabIndex.value = index
    }
}
