/*
 * Callback that passes the fixed FieldTools screen and the shared screen-tag state to
 * updateScreenTag each time it runs.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState

import com.zenvenor.fieldcam.ui.navigation.AppScreen

internal class SetFieldToolsScreenTagAction(
    private val screenTag: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        updateScreenTag(AppScreen.FieldTools, screenTag)
    }
}
