/*
 * Supplies the parts of secondary screens: the header and bottom dock that
 * FieldCamSecondaryScaffold places, plus a row, tile button, full-width button, text button and
 * hint banner for screen bodies or the dock. Each coloured part takes an accent defaulting to
 * accentRust and derives its tints from it with fixed alphas. Passing one accent therefore
 * recolours a screen consistently. Loading is handled per control, and the two buttons treat it
 * differently.
 */
package com.zenvenor.fieldcam.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenvenor.fieldcam.ui.theme.accentRust
import com.zenvenor.fieldcam.ui.theme.inkPrimary
import com.zenvenor.fieldcam.ui.theme.inkSecondary
import com.zenvenor.fieldcam.ui.theme.surfaceElevated

/**
 * Lays out the header row: back button, optional tinted icon tile, a text column taking the
 * remaining width, then the caller's actions at the end.
 */
@Composable
fun FieldCamSecondaryHeader(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String = "",
    breadcrumb: String = "",
    accent: Color = accentRust,
    headerIcon: ImageVector? = null,
    actions: @Composable RowScope.() -> Unit = SecondaryScreenLayoutSingletons.emptyHeaderActions,
) {
    // statusBarsPadding sits here, so the header itself keeps its row clear of the status bar.
    Row(
        modifier = modifier.fillMaxWidth().statusBarsPadding().padding(start = 4.dp, end = 8.dp, top = 6.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The back icon comes from SecondaryScreenLayoutSingletons; this call only wires onBack.
        IconButton(onClick = onBack, content = SecondaryScreenLayoutSingletons.backIconLambda)
        // Without headerIcon, both the tile and its 10 dp spacer are skipped, so the text starts
        // right after the back button.
        if (headerIcon != null) {
            Box(
                Modifier.size(36.dp).clip(RoundedCornerShape(10.dp)).background(accent.copy(alpha = 0.14f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(headerIcon, contentDescription = null, tint = accent, modifier = Modifier.size(20.dp))
            }
            Spacer(Modifier.width(10.dp))
        }
        // weight(1f) gives the text whatever width the back button, icon and actions leave. The
        // title and subtitle are cut to one line with an ellipsis instead of pushing the actions
        // out.
        Column(Modifier.weight(1f)) {
            // An empty string means absent: the breadcrumb and subtitle render only when
            // non-empty, which is why both default to "".
            if (breadcrumb.isNotEmpty()) {
                Text(breadcrumb, color = accent, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.SemiBold)
            }
            Text(title, color = inkPrimary, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (subtitle.isNotEmpty()) {
                Text(subtitle, color = inkSecondary, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        actions()
    }
}

/** Raised bottom panel above the navigation bar. */
@Composable
fun FieldCamSecondaryBottomDock(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Only the top corners are rounded, so the panel sits flush against the bottom edge.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = surfaceElevated,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        shadowElevation = 8.dp,
    ) {
        // navigationBarsPadding is inside the Surface, so the elevated colour reaches under the
        // navigation bar while the content stays above it.
        Box(Modifier.navigationBarsPadding().padding(horizontal = 16.dp, vertical = 12.dp)) { content() }
    }
}

/**
 * Spreads its children across the full width with even space between and around them, centred
 * vertically.
 */
@Composable
fun FieldCamSecondaryActionRow(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/** Icon tile with a caption; a spinner replaces the icon while loading. */
@Composable
fun FieldCamSecondaryActionButton(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    accent: Color = accentRust,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    filled: Boolean = false,
) {
    // Sets the colour of the icon or spinner: white on a solid accent tile, or the accent itself
    // on the 12% tinted tile.
    val onTile = if (filled) Color.White else accent
    // Clicks are refused while disabled or loading, but only disabled dims to 45% alpha, so a
    // loading tile stays opaque. clip precedes clickable, so the ripple keeps the 14 dp corners.
    Column(
        modifier = modifier
            .widthIn(min = 64.dp)
            .clip(RoundedCornerShape(14.dp))
            .clickable(enabled = enabled && !isLoading, onClick = onClick)
            .alpha(if (enabled) 1f else 0.45f)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            Modifier.size(44.dp).clip(RoundedCornerShape(12.dp)).background(if (filled) accent else accent.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center,
        ) {
            // The 20 dp spinner and the 22 dp icon share the fixed 44 dp box, so toggling
            // isLoading does not change the tile size.
            if (isLoading) {
                CircularProgressIndicator(Modifier.size(20.dp), color = onTile, strokeWidth = 2.dp)
            } else {
                Icon(icon, contentDescription = null, tint = onTile, modifier = Modifier.size(22.dp))
            }
        }
        Spacer(Modifier.height(4.dp))
        Text(label, color = inkPrimary, style = MaterialTheme.typography.labelMedium)
    }
}

/** Full-width filled button in the accent colour. */
@Composable
fun FieldCamSecondaryPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    accent: Color = accentRust,
) {
    // isLoading does not feed enabled, so only enabled blocks clicks here. When disabled, the 40%
    // accent container and 85% white text keep the button's hue.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(50.dp),
        enabled = enabled,
        shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = accent,
            contentColor = Color.White,
            disabledContainerColor = accent.copy(alpha = 0.4f),
            disabledContentColor = Color.White.copy(alpha = 0.85f),
        ),
    ) {
        // The content comes from FieldCamSecondaryPrimaryButtonContentLambda, built from isLoading
        // and text, and is run with the Button's RowScope as receiver.
        FieldCamSecondaryPrimaryButtonContentLambda(isLoading, text)(this)
    }
}

@Composable
fun FieldCamSecondaryTextButton(text: String, onClick: () -> Unit, accent: Color = accentRust) {
    TextButton(onClick = onClick) {
        // As with the primary button, the content lambda is built from text and accent and run in
        // the TextButton's RowScope.
        FieldCamSecondaryTextButtonContentLambda(text, accent)(this)
    }
}

/** Tinted one-line hint with an icon. */
@Composable
fun FieldCamSecondaryHintBanner(icon: ImageVector, text: String, modifier: Modifier = Modifier, accent: Color = accentRust) {
    // A single shape for clip and border keeps the 8% fill and the 20% outline on the same 12 dp
    // corners.
    val shape = RoundedCornerShape(12.dp)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(accent.copy(alpha = 0.08f))
            .border(1.dp, accent.copy(alpha = 0.2f), shape)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = accent, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text(text, color = inkSecondary, style = MaterialTheme.typography.bodySmall)
    }
}
