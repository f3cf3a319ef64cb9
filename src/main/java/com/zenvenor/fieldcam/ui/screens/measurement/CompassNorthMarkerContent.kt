package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** 重组时重新调用 [CompassNorthMarker]。 */
internal class CompassNorthMarkerContent(
    private val modifier: Modifier
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The modifier is fixed at construction, so a change needs a new instance.
        CompassNorthMarker(modifier)
    }
}
