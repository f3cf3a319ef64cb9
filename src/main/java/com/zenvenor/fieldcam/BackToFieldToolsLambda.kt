/*
 * Returns to the field tools screen after changing the layout reset key.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.ui.navigation.AppScreen

internal class BackToFieldToolsLambda(
    private val layoutResetKey: MutableState<Int>,
    private val screenTag: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Incrementing gives the key a value different from the last one on every call.
        layoutResetKey.value = layoutResetKey.value + 1
        updateScreenTag(AppScreen.FieldTools, screenTag)
    }
}
