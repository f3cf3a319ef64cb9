/*
 * Curried setter: given the selected-tab state, it returns a callback that stores each chosen
 * index in that state.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableIntState

internal val TemplateTabSelection: (MutableIntState) -> (Int) -> Unit =
    { selectedTabIndex ->
        { index ->
            selectedTabIndex.intValue = index
        }
    }
