/*
 * Built from only a loading flag and a label, it is invoked with the button's RowScope and emits
 * exactly one child in either case.
 */
package com.zenvenor.fieldcam.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Button content: a spinner while loading, otherwise the label.
internal class FieldCamSecondaryPrimaryButtonContentLambda(
    private val isLoading: Boolean,
    private val text: String
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        if (isLoading) {
            // The spinner is fixed at 20 dp with a 2 dp stroke and is white whatever the accent.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White,
                strokeWidth = 2.dp,
            )
            // Returning early keeps the label out while loading, so the row never shows both.
            return
        }
        Text(text = text, fontWeight = FontWeight.SemiBold)
    }
}
