/*
 * Captures a primary button's text, click callback, modifier, enabled and loading flags and accent
 * color, and replays them when the object is invoked.
 */
package com.zenvenor.fieldcam.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// Re-runs FieldCamSecondaryPrimaryButton with the captured arguments when its scope recomposes.
internal class FieldCamSecondaryPrimaryButtonLambda(
    private val text: String,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val isLoading: Boolean,
    private val accent: Color
) {
    @Composable
    operator fun invoke() {
        // Parameters pass in declaration order, matching the callee's positions.
        FieldCamSecondaryPrimaryButton(text, onClick, modifier, enabled, isLoading, accent)
    }
}
