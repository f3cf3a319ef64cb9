package com.zenvenor.fieldcam.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

// Button content: the label in the accent color.
internal class FieldCamSecondaryTextButtonContentLambda(
    private val text: String,
    private val accent: Color
) : Function3<RowScope, Composer?, Int, Unit> {
    @Composable
    override fun invoke(rowScope: RowScope, composer: Composer?, changed: Int) {
        // The label is the only child; this content has no loading state, so nothing ever replaces
        // the text.
        Text(text = text, color = accent, fontWeight = FontWeight.SemiBold)
    }
}
