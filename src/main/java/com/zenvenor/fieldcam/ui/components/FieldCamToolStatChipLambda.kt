/*
 * Draws a small stat chip from a label, value and accent colour held as constructor fields.
 * Calling the instance emits a centred column whose fill, border and value text all come from that
 * one accent.
 */
package com.zenvenor.fieldcam.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zenvenor.fieldcam.ui.theme.inkMuted

/**
 * The modifier defaults to the empty Modifier, so callers may omit it.
 */
class FieldCamToolStatChipLambda(private val label: String, private val value: String, private val accent: Color, private val modifier: Modifier = Modifier) {

    // Rounded chip tinted with the accent colour, showing the value above its label.
    @Composable() operator fun invoke() {
        // The caller's modifier runs first. Clipping comes before background so the fill follows
        // the 12.dp corners, and padding comes last so it sits inside the border. With an opaque
        // accent, the fill is 10% and the border 20% opaque.
        Column(
            modifier = modifier
                .clip(RoundedCornerShape(12.dp))
                .background(accent.copy(alpha = 0.1f))
                .border(1.dp, accent.copy(alpha = 0.2f), RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = value,
                color = accent,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = label,
                color = inkMuted,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }

}
