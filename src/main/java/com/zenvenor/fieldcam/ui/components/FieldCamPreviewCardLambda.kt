package com.zenvenor.fieldcam.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

// Re-runs FieldCamPreviewCard with the captured arguments when its scope recomposes.
internal class FieldCamPreviewCardLambda(
    private val modifier: Modifier,
    private val height: Dp,
    private val label: String,
    private val onClick: () -> Unit,
    private val content: @Composable BoxScope.() -> Unit
) {
    @Composable
    operator fun invoke() {
        // Arguments pass through unchanged in the callee's positional order.
        FieldCamPreviewCard(modifier, height, label, onClick, content)
    }
}
