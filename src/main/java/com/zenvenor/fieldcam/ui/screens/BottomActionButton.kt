/*
 * Draws a tappable action made of a 44dp rounded blue tile above a small text label, where the
 * tile shows either the given icon or a white spinner depending on isLoading. The whole column is
 * the click target, so taps on the label count as much as taps on the tile.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenvenor.fieldcam.ui.theme.BlueModule
import com.zenvenor.fieldcam.ui.theme.TextPrimary

@Composable
internal fun BottomActionButton(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
    isLoading: Boolean = false,
) {
    // The clickable covers the full column, and indication = null removes the press ripple. The
    // interaction source is remembered so that the same instance is kept across recompositions.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick,
        ),
    ) {
        // The fixed 44dp size and 12dp corner clip keep the tile the same shape whatever content
        // is drawn inside it.
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(BlueModule),
            contentAlignment = Alignment.Center,
        ) {
            // The spinner and the icon share the 22dp size, so switching isLoading swaps the
            // content without resizing the tile. The clickable above is not disabled, so onClick
            // still fires while loading.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(22.dp),
                    strokeWidth = 2.dp,
                    color = Color.White,
                )
            } else {
                // The label also serves as the icon's content description for accessibility
                // services.
                Icon(icon, label, modifier = Modifier.size(22.dp), tint = Color.White)
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        Text(label, color = TextPrimary, fontSize = 12.sp)
    }
}
