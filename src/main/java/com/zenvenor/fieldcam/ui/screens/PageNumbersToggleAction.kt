/*
 * Copies the switch's new checked value into the shared addPageNumbers state, with no other
 * checks.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

/** 切换「添加页码」开关。 */
class PageNumbersToggleAction(
    private val addPageNumbers: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override operator fun invoke(checked: Boolean) {
        addPageNumbers.value = checked
    }
}
