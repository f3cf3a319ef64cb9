package com.zenvenor.fieldcam.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Re-runs FieldCamPreviewCard with the captured arguments when its scope recomposes.
internal class FieldCamPreviewCardLambda(
    private val modifier: Modifier,
    private val height: Float,
    private val label: String,
    private val onClick: () -> Unit,
    private val content: Function3<BoxScope, Composer?, Int, Unit>
) : Function2<Composer?, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer?, changed: Int) {
        // Arguments pass through unchanged in the callee's positional order; height is held as a
        // plain Float and is forwarded unconverted.
        FieldCamPreviewCard(modifier, height, label, onClick, content)
    }
}
