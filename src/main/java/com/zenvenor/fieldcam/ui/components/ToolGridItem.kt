/*
 * Immutable value pairing an id with a label, icon and tint.
 */
package com.zenvenor.fieldcam.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class ToolGridItem(val id: String, val label: String, val icon: ImageVector, val tint: Color)
