/*
 * Picks one watermark layout over the camera preview and draws it. A trimmed, non-empty header
 * card title takes priority: it draws the live header card beside a right-hand custom field
 * column, then returns early. Otherwise styleIndex is mapped to one of the style composables, with
 * several indices sharing a layout and unknown ones falling back to the classic style. No state is
 * held here, so each recomposition recomputes the choice from the parameters. The edit and footer
 * callbacks are only passed on to the children that take them.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun CameraWatermarkOverlayHeader(
    headerCardTitle: String?,
    styleIndex: Int,
    timeText: String,
    locationText: String,
    customName: String,
    customCompany: String,
    wm: WmOverlayUi,
    antiCounterfeitEnabled: Boolean,
    antiCounterfeitCode: String,
    onEditWatermark: () -> Unit,
    onAddCustomFooter: () -> Unit,
    festivalTheme: WatermarkTemplateThumbTheme,
    headerCardTheme: WatermarkTemplateThumbTheme
) {
    // A non-blank header card title replaces the style template.
    val hcTitle = headerCardTitle?.trim().orEmpty()
    // Calling trim and then orEmpty means null, empty and whitespace-only titles all end up as an
    // empty string. For example, "  Site A  " becomes "Site A" and shows the card, while "   "
    // falls through to the styleIndex switch.
    if (hcTitle.isNotEmpty()) {
        // Bottom alignment lines the card and the right column up along their lower edges, and
        // SpaceBetween pushes them to opposite sides of the full width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // headerCardTheme is used only on this path; the coordinates and the accent line come
            // from wm rather than from separate parameters.
            WatermarkLiveHeaderCard(
                headerTitle = hcTitle,
                theme = headerCardTheme,
                timeText = timeText,
                locationText = locationText,
                coordinatesText = wm.coordinatesText,
                wm = wm,
                bodyAccentText = wm.headerCardBodyAccent,
            )
            // weight(1f) gives the column whatever width the header card leaves, and End alignment
            // keeps the custom field against the right edge.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                horizontalAlignment = Alignment.End,
            ) {
                RightCustomField(
                    customName = customName,
                    customCompany = customCompany,
                    antiCounterfeitEnabled = antiCounterfeitEnabled,
                    antiCounterfeitCode = antiCounterfeitCode,
                    wmCustomTextEnabled = wm.customTextEnabled,
                    onEditWatermark = onEditWatermark,
                    onAddCustomFooter = onAddCustomFooter,
                )
            }
        }
        // Without this return the style selected below would also compose, stacking a second
        // watermark under the header card.
        return
    }
    // Each branch passes only the inputs that its style takes; for example, the split-time and
    // festival styles receive no customCompany or footer callback.
    when (styleIndex) {
        1, 0 -> {
            WatermarkStyleClassic(
                timeText = timeText,
                locationText = locationText,
                customName = customName,
                customCompany = customCompany,
                wm = wm,
                antiCounterfeitEnabled = antiCounterfeitEnabled,
                antiCounterfeitCode = antiCounterfeitCode,
                onEditWatermark = onEditWatermark,
                onAddCustomFooter = onAddCustomFooter,
            )
        }

        2, 9 -> {
            WatermarkStyleSplitTime(
                timeText = timeText,
                locationText = locationText,
                customName = customName,
                wm = wm,
                antiCounterfeitEnabled = antiCounterfeitEnabled,
                antiCounterfeitCode = antiCounterfeitCode,
                onEditWatermark = onEditWatermark,
            )
        }

        3 -> {
            WatermarkStyleBottomBar(
                timeText = timeText,
                locationText = locationText,
                customName = customName,
                customCompany = customCompany,
                wm = wm,
                antiCounterfeitEnabled = antiCounterfeitEnabled,
                antiCounterfeitCode = antiCounterfeitCode,
                onEditWatermark = onEditWatermark,
                onAddCustomFooter = onAddCustomFooter,
            )
        }

        4 -> {
            WatermarkStyleRoundedCard(
                timeText = timeText,
                locationText = locationText,
                customName = customName,
                customCompany = customCompany,
                wm = wm,
                antiCounterfeitEnabled = antiCounterfeitEnabled,
                antiCounterfeitCode = antiCounterfeitCode,
                onEditWatermark = onEditWatermark,
                onAddCustomFooter = onAddCustomFooter,
            )
        }

        5 -> {
            WatermarkStyleMinimal(
                timeText = timeText,
                locationText = locationText,
                customName = customName,
                customCompany = customCompany,
                wm = wm,
                antiCounterfeitEnabled = antiCounterfeitEnabled,
                antiCounterfeitCode = antiCounterfeitCode,
                onEditWatermark = onEditWatermark,
                onAddCustomFooter = onAddCustomFooter,
            )
        }

        // The diagonal style gets no location text and no anti-counterfeit inputs, so changing
        // those has no effect while index 6 or 11 is selected.
        6, 11 -> {
            WatermarkStyleDiagonal(
                timeText = timeText,
                customName = customName,
                customCompany = customCompany,
                wm = wm,
                onEditWatermark = onEditWatermark,
            )
        }

        // Indices 7 and 10 receive only time, location and wm, so custom name, company,
        // anti-counterfeit and both callbacks go unused here.
        7, 10 -> {
            WatermarkStyleMinimalLoc(
                timeText = timeText,
                locationText = locationText,
                wm = wm,
            )
        }

        8 -> {
            WatermarkStyleStackTime(
                timeText = timeText,
                locationText = locationText,
                customName = customName,
                customCompany = customCompany,
                wm = wm,
                antiCounterfeitEnabled = antiCounterfeitEnabled,
                antiCounterfeitCode = antiCounterfeitCode,
                onEditWatermark = onEditWatermark,
            )
        }

        // Index 12 is the only branch that uses festivalTheme, and its banner title comes from
        // wm.overlayTitle, not from headerCardTitle.
        12 -> {
            WatermarkStyleFestival(
                bannerTitle = wm.overlayTitle,
                festivalTheme = festivalTheme,
                timeText = timeText,
                locationText = locationText,
                customName = customName,
                wm = wm,
                antiCounterfeitEnabled = antiCounterfeitEnabled,
                antiCounterfeitCode = antiCounterfeitCode,
                onEditWatermark = onEditWatermark,
            )
        }

        else -> {
            // Any index not matched above, such as -1 or 13, draws the same classic layout as 0
            // and 1.
            WatermarkStyleClassic(
                timeText = timeText,
                locationText = locationText,
                customName = customName,
                customCompany = customCompany,
                wm = wm,
                antiCounterfeitEnabled = antiCounterfeitEnabled,
                antiCounterfeitCode = antiCounterfeitCode,
                onEditWatermark = onEditWatermark,
                onAddCustomFooter = onAddCustomFooter,
            )
        }
    }
}
