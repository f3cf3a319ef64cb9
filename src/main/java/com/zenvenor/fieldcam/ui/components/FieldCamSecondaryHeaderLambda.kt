/*
 * Freezes a secondary header's inputs, from the title and back callback to the optional icon and
 * trailing actions, so invoking the object draws that header with them.
 */
package com.zenvenor.fieldcam.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

// Re-runs FieldCamSecondaryHeader with the captured arguments when its scope recomposes.
internal class FieldCamSecondaryHeaderLambda(
    private val title: String,
    private val onBack: () -> Unit,
    private val modifier: Modifier,
    private val subtitle: String,
    private val breadcrumb: String,
    private val accent: Color,
    private val headerIcon: ImageVector?,
    private val actions: @Composable RowScope.() -> Unit
) {
    @Composable
    operator fun invoke() {
        // headerIcon is nullable and is forwarded unchanged, so any null handling is left to the
        // callee.
        FieldCamSecondaryHeader(title, onBack, modifier, subtitle, breadcrumb, accent, headerIcon, actions)
    }
}
