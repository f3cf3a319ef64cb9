/*
 * Callback that passes the fixed Record screen and the shared screen-tag state to updateScreenTag
 * each time it runs.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState

import com.zenvenor.fieldcam.ui.navigation.AppScreen

internal class SetRecordScreenTagAction(
    private val screenTag: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        updateScreenTag(AppScreen.Record, screenTag)
    }
}
