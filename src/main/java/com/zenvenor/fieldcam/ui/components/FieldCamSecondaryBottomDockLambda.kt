package com.zenvenor.fieldcam.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Re-runs FieldCamSecondaryBottomDock with the captured arguments when its scope recomposes.
internal class FieldCamSecondaryBottomDockLambda(
    private val modifier: Modifier,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Here content takes no receiver scope, unlike the RowScope and ColumnScope content
        // elsewhere, and is forwarded as is.
        FieldCamSecondaryBottomDock(modifier, content)
    }
}
