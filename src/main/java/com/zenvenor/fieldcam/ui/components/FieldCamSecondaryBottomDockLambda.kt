package com.zenvenor.fieldcam.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Re-runs FieldCamSecondaryBottomDock with the captured arguments when its scope recomposes.
internal class FieldCamSecondaryBottomDockLambda(
    private val modifier: Modifier,
    private val content: Function2<Composer?, Int, Unit>
) : Function2<Composer?, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer?, changed: Int) {
        // Here content takes no receiver scope, unlike the RowScope and ColumnScope content
        // elsewhere, and is forwarded as is.
        FieldCamSecondaryBottomDock(modifier, content)
    }
}
