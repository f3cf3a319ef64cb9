/*
 * Navigates to the Plans screen by updating the shared screen tag and nothing else.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.ui.navigation.AppScreen

internal class PlansOpenLambda(
    private val screenTag: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        updateScreenTag(AppScreen.Plans, screenTag)
    }
}
