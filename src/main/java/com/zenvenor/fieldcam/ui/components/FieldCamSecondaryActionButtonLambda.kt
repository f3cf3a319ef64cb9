/*
 * Captures all eight inputs of a secondary action button, including its enabled, loading and
 * filled flags, so calling the object with no arguments emits that button.
 */
package com.zenvenor.fieldcam.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

// Re-runs FieldCamSecondaryActionButton with the captured arguments when its scope recomposes.
internal class FieldCamSecondaryActionButtonLambda(
    private val icon: ImageVector,
    private val label: String,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val accent: Color,
    private val enabled: Boolean,
    private val isLoading: Boolean,
    private val filled: Boolean
) {
    @Composable
    operator fun invoke() {
        // The order matches the callee's parameters, and onClick is passed on, not invoked.
        FieldCamSecondaryActionButton(icon, label, onClick, modifier, accent, enabled, isLoading, filled)
    }
}
