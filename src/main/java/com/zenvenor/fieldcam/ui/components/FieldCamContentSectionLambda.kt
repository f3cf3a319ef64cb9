/*
 * Stores a section's title, modifier, subtitle and column content at construction, so the section
 * can be drawn later with no further inputs.
 */
package com.zenvenor.fieldcam.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Re-runs FieldCamContentSection with the captured arguments when its scope recomposes.
internal class FieldCamContentSectionLambda(
    private val title: String,
    private val modifier: Modifier,
    private val subtitle: String,
    private val content: @Composable ColumnScope.() -> Unit
) {
    @Composable
    operator fun invoke() {
        // The positional order must match FieldCamContentSection's parameter list.
        FieldCamContentSection(title, modifier, subtitle, content)
    }
}
