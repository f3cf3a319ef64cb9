/*
 * Navigates to the field tools screen by updating the shared screen tag, with no other state
 * changed.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.ui.navigation.AppScreen

internal class FieldToolsOpenLambda(
    private val screenTag: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        updateScreenTag(AppScreen.FieldTools, screenTag)
    }
}
