/*
 * Shared Compose pieces for the app's pages: a scrolling scaffold on the paper background, screen
 * and section headers, bento grids and rows, tool and action cards, icon-tile grids, guide steps,
 * settings rows, content sections, preview boxes and empty states. Most draw on surfaceElevated
 * with rounded corners, and the icon cards, tiles and settings rows share the private AccentIcon
 * square. FieldCamBentoGrid stacks rows, and FieldCamBentoRow splits each row among cards, whose
 * share comes from the weight in the modifier they are given. Several functions only forward to
 * another component here, so changing the target changes them too.
 */
package com.zenvenor.fieldcam.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.theme.accentRust
import com.zenvenor.fieldcam.ui.theme.dividerColor
import com.zenvenor.fieldcam.ui.theme.inkMuted
import com.zenvenor.fieldcam.ui.theme.inkPrimary
import com.zenvenor.fieldcam.ui.theme.inkSecondary
import com.zenvenor.fieldcam.ui.theme.paperCream
import com.zenvenor.fieldcam.ui.theme.surfaceElevated

/**
 * Corner shape of the tappable tool and action cards.
 */
private val CardShape = RoundedCornerShape(20.dp)

/** Full-height scrolling column on the paper background; the bottom clears the floating nav. */
@Composable
fun FieldCamScrollScaffold(content: @Composable ColumnScope.() -> Unit) {
    // The background comes before verticalScroll, so it fills the viewport;
    // floatingNavScrollPadding, applied after it, pads the scrolled content and moves with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(paperCream)
            .verticalScroll(rememberScrollState())
            .floatingNavScrollPadding(),
        content = content,
    )
}

/** Page title block of a root tab: eyebrow, title and subtitle under the status bar. */
@Composable
fun FieldCamScreenHeader(title: String, subtitle: String = "", eyebrow: String = "") {
    // The status bar inset is added first, then the 20dp top padding on top of it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(start = 20.dp, end = 20.dp, top = 20.dp, bottom = 12.dp),
    ) {
        // An empty eyebrow or subtitle skips both the text and its 4dp spacer, so no gap is left.
        if (eyebrow.isNotEmpty()) {
            Text(eyebrow, color = accentRust, fontSize = 11.sp, fontWeight = FontWeight.Bold, letterSpacing = 2.sp)
            Spacer(Modifier.height(4.dp))
        }
        Text(title, color = inkPrimary, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
        if (subtitle.isNotEmpty()) {
            Spacer(Modifier.height(4.dp))
            Text(subtitle, color = inkSecondary, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Alias of FieldCamScreenHeader with identical arguments; ProfileHeader and HeroHeader below are
 * the same.
 */
@Composable
fun FieldCamHeroHeader(title: String, subtitle: String = "", eyebrow: String = "") =
    FieldCamScreenHeader(title, subtitle, eyebrow)

@Composable
fun ProfileHeader(title: String, subtitle: String = "", eyebrow: String = "") =
    FieldCamScreenHeader(title, subtitle, eyebrow)

@Composable
fun HeroHeader(title: String, subtitle: String = "", eyebrow: String = "") =
    FieldCamScreenHeader(title, subtitle, eyebrow)

/** Title and optional subtitle above a group of cards. */
@Composable
fun FieldCamSectionHeader(title: String, subtitle: String = "") {
    // Unlike the screen header, this adds no status bar inset or vertical padding.
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        Text(title, color = inkPrimary, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        if (subtitle.isNotEmpty()) {
            Text(subtitle, color = inkMuted, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * Forwards unchanged to FieldCamSectionHeader.
 */
@Composable
fun SectionHeader(title: String, subtitle: String = "") = FieldCamSectionHeader(title, subtitle)

/** Column of bento rows, inset from the screen edges. */
@Composable
fun FieldCamBentoGrid(content: @Composable ColumnScope.() -> Unit) {
    // Rows stack with 10dp gaps, matching the 10dp gaps between cards in FieldCamBentoRow.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        content = content,
    )
}

/**
 * Same layout as FieldCamBentoGrid; it draws no card surface of its own.
 */
@Composable
fun SectionCard(content: @Composable ColumnScope.() -> Unit) = FieldCamBentoGrid(content)

/** One row of a bento grid; its cards share the width by their weights. */
@Composable
fun FieldCamBentoRow(content: @Composable RowScope.() -> Unit) {
    // Cards share the width only if their modifier gives them a weight; without one, they size to
    // their content.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        content = content,
    )
}

/** Rounded square holding an icon in the accent colour on a light tint of it. */
@Composable
private fun AccentIcon(icon: ImageVector, accent: Color, size: Dp = 40.dp) {
    // The tint is the accent at 14% alpha; clip comes before background, so the tint takes the
    // rounded shape.
    Box(
        modifier = Modifier.size(size).clip(RoundedCornerShape(12.dp)).background(accent.copy(alpha = 0.14f)),
        contentAlignment = Alignment.Center,
    ) {
        // The icon is 55% of the box: 40dp gives 22dp, and 44dp gives 24.2dp.
        Icon(icon, contentDescription = null, tint = accent, modifier = Modifier.size(size * 0.55f))
    }
}

/** Tappable bento card: icon at the top, title and subtitle at the bottom. */
@Composable
fun FieldCamToolCard(
    title: String,
    subtitle: String,
    icon: ImageVector,
    accent: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    height: Dp = 120.dp,
) {
    // The caller's modifier goes first and the fixed height after it, so a weight from
    // FieldCamBentoRow combines with this height.
    Card(
        onClick = onClick,
        modifier = modifier.height(height),
        shape = CardShape,
        colors = CardDefaults.cardColors(containerColor = surfaceElevated),
    ) {
        Column(Modifier.fillMaxSize().padding(14.dp)) {
            AccentIcon(icon, accent)
            // The weighted spacer takes the free height, pinning the icon to the top and the two
            // text lines to the bottom.
            Spacer(Modifier.weight(1f))
            // Title and subtitle are each kept to one line with an ellipsis, so the fixed card
            // height holds.
            Text(title, color = inkPrimary, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(subtitle, color = inkSecondary, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/**
 * Alias of FieldCamToolCard: modifier comes before onClick here, and the arguments are reordered
 * to match the target's signature.
 */
@Composable
fun FieldCamBentoCard(
    title: String,
    subtitle: String,
    icon: ImageVector,
    accentColor: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    height: Dp = 120.dp,
) = FieldCamToolCard(title, subtitle, icon, accentColor, onClick, modifier, height)

/** Wide tappable card: icon on the left, title and description beside it. */
@Composable
fun FieldCamActionCard(
    icon: ImageVector,
    title: String,
    description: String,
    accent: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The card is always full width and has no fixed height, so its height follows the text, with
    // the description capped at two lines.
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = CardShape,
        colors = CardDefaults.cardColors(containerColor = surfaceElevated),
    ) {
        // Centred vertically, so the 44dp icon lines up with one or two lines of text.
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            AccentIcon(icon, accent, 44.dp)
            Spacer(Modifier.width(12.dp))
            Column {
                Text(title, color = inkPrimary, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
                Text(description, color = inkSecondary, style = MaterialTheme.typography.bodySmall, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

/**
 * Forwards label as the title, with the default modifier.
 */
@Composable
fun FieldCamFeatureCard(label: String, description: String, icon: ImageVector, accent: Color, onClick: () -> Unit) =
    FieldCamActionCard(icon, label, description, accent, onClick)

/** Grid of icon tiles, `columns` per row; the last row is filled up with empty cells. */
@Composable
fun FieldCamToolGrid(items: List<ToolGridItem>, columns: Int, onItemClick: (ToolGridItem) -> Unit) {
    // Same insets and gaps as FieldCamBentoGrid.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // chunked needs columns above zero; it throws otherwise.
        items.chunked(columns).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Each tile has a weight of 1, so all cells in a row are the same width.
                row.forEach { item ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(16.dp))
                            .background(surfaceElevated)
                            .clickable { onItemClick(item) }
                            .padding(vertical = 12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        AccentIcon(item.icon, item.tint)
                        Spacer(Modifier.height(6.dp))
                        Text(item.label, color = inkPrimary, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                }
                // Padding cells keep the last row's tiles the same width as the others: with 3
                // columns and 7 items, the last row holds 1 tile and 2 spacers, so that tile stays
                // a third wide.
                repeat(columns - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/** Numbered step of a how-to list. */
@Composable
fun FieldCamGuideStep(step: Int, title: String, description: String) {
    // Top alignment keeps the number badge level with the title when the description wraps.
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(surfaceElevated).padding(14.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Box(Modifier.size(28.dp).clip(CircleShape).background(accentRust), contentAlignment = Alignment.Center) {
            Text("$step", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.width(12.dp))
        Column {
            Text(title, color = inkPrimary, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
            Text(description, color = inkSecondary, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** Settings list row: tinted icon, title, subtitle and a chevron. */
@Composable
fun SettingsRow(icon: ImageVector, title: String, subtitle: String, tint: Color, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area is part of the tap target.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AccentIcon(icon, tint)
        Spacer(Modifier.width(14.dp))
        // The weighted text column takes the free width and pushes the chevron to the end.
        Column(Modifier.weight(1f)) {
            Text(title, color = inkPrimary, style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.Medium)
            Text(subtitle, color = inkMuted, style = MaterialTheme.typography.bodySmall)
        }
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = inkMuted)
    }
}

@Composable
fun SettingsDivider() {
    // The 74dp start inset is SettingsRow's 20dp padding plus the 40dp icon plus the 14dp gap, so
    // the line starts under the text.
    HorizontalDivider(Modifier.padding(start = 74.dp, end = 20.dp), thickness = 0.5.dp, color = dividerColor)
}

/** Titled card section of a secondary screen. */
@Composable
fun FieldCamContentSection(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String = "",
    content: @Composable ColumnScope.() -> Unit = FieldCamComponentsSingletons.emptySectionContent,
) {
    // The caller's modifier is applied before the clip and padding, so any padding it carries sits
    // outside the card.
    Column(modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(surfaceElevated).padding(14.dp)) {
        Text(title, color = inkPrimary, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
        if (subtitle.isNotEmpty()) {
            Text(subtitle, color = inkMuted, style = MaterialTheme.typography.bodySmall)
        }
        Spacer(Modifier.height(10.dp))
        // Content follows a 10dp gap even when there is no subtitle.
        content()
    }
}

/** Labelled preview box of a fixed height; tappable only while onClick is set. */
@Composable
fun FieldCamPreviewCard(
    modifier: Modifier = Modifier,
    height: Dp = 240.dp,
    label: String = "",
    onClick: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    Column(modifier.fillMaxWidth()) {
        // The label sits above the box and is left out when empty.
        if (label.isNotEmpty()) {
            Text(label, color = inkSecondary, style = MaterialTheme.typography.labelMedium, modifier = Modifier.padding(start = 4.dp, bottom = 6.dp))
        }
        val shape = RoundedCornerShape(16.dp)
        // The same shape drives the clip and the border, so the border follows the corners;
        // clickable is only added when onClick is set, so there is no ripple otherwise.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .clip(shape)
                .background(surfaceElevated)
                .border(1.dp, dividerColor, shape)
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
            contentAlignment = Alignment.Center,
            content = content,
        )
    }
}

/** Placeholder shown while a tool has nothing to work on yet. */
@Composable
fun FieldCamToolEmptyState(
    icon: ImageVector,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    accent: Color = accentRust,
) {
    // The caller's modifier comes first, then full width, so callers can add outer spacing.
    Column(
        modifier = modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(surfaceElevated).padding(horizontal = 16.dp, vertical = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon sits in a 56dp circle of the accent at 12% alpha, a larger variant of
        // AccentIcon.
        Box(Modifier.size(56.dp).clip(CircleShape).background(accent.copy(alpha = 0.12f)), contentAlignment = Alignment.Center) {
            Icon(icon, contentDescription = null, tint = accent, modifier = Modifier.size(28.dp))
        }
        Spacer(Modifier.height(10.dp))
        Text(title, color = inkPrimary, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(4.dp))
        // The subtitle is centred because it may wrap over several lines.
        Text(subtitle, color = inkMuted, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center)
    }
}

/**
 * Calls FieldCamToolStatChipLambda with the same arguments and invokes the composable it returns.
 */
@Composable
fun FieldCamToolStatChip(label: String, value: String, accent: Color, modifier: Modifier = Modifier) =
    FieldCamToolStatChipLambda(label, value, accent, modifier)()
