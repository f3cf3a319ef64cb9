/*
 * Maps a root tab index to its screen in rootScreens and navigates there.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState

internal class TabSelectLambda(
    private val screenTag: MutableState<String>,
) : (Int) -> Unit {
    override fun invoke(tabIndex: Int) {
        updateScreenTag(rootScreens[tabIndex], screenTag)
    }
}
