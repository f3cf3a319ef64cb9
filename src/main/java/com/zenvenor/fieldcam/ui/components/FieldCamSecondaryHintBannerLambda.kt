/*
 * Keeps a hint banner's text, modifier, accent and icon so the banner can be drawn later.
 */
package com.zenvenor.fieldcam.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

// Re-runs FieldCamSecondaryHintBanner with the captured arguments when its scope recomposes.
internal class FieldCamSecondaryHintBannerLambda(
    private val text: String,
    private val modifier: Modifier,
    private val accent: Color,
    private val icon: ImageVector
) {
    @Composable
    operator fun invoke() {
        // The icon field comes last in the constructor but first in this call.
        FieldCamSecondaryHintBanner(icon, text, modifier, accent)
    }
}
