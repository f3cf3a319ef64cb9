/*
 * Invoked with a button's RowScope, it emits one semibold Text and nothing else, with no loading
 * state.
 */
package com.zenvenor.fieldcam.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

// Button content: the label in the accent color.
internal class FieldCamSecondaryTextButtonContentLambda(
    private val text: String,
    private val accent: Color
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Only the text and color come from the constructor; the weight is fixed.
        Text(text = text, color = accent, fontWeight = FontWeight.SemiBold)
    }
}
