package com.zenvenor.fieldcam.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Re-runs FieldCamSecondaryTextButton with the captured arguments when its scope recomposes.
internal class FieldCamSecondaryTextButtonLambda(
    private val text: String,
    private val onClick: () -> Unit,
    private val accent: Color
) {
    @Composable
    operator fun invoke() {
        // Only text, onClick and accent are captured, so no modifier reaches
        // FieldCamSecondaryTextButton from here.
        FieldCamSecondaryTextButton(text, onClick, accent)
    }
}
