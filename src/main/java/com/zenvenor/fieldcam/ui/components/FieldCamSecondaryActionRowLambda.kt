package com.zenvenor.fieldcam.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Re-runs FieldCamSecondaryActionRow with the captured arguments when its scope recomposes.
internal class FieldCamSecondaryActionRowLambda(
    private val modifier: Modifier,
    private val content: @Composable RowScope.() -> Unit
) {
    @Composable
    operator fun invoke() {
        // Only the modifier and the row content are captured, and both are forwarded unchanged on
        // every recomposition.
        FieldCamSecondaryActionRow(modifier, content)
    }
}
