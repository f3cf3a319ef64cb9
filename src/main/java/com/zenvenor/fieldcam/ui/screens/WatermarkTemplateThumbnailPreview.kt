/*
 * Draws a template's thumbnail from its definition. WatermarkTemplateThumbnailPreview paints the
 * theme colour and then picks one composable per previewLayout value. Each layout stacks ThumbLine
 * rows of the definition's expanded texts in its own order and sizes. ThumbLine skips blank text,
 * so a template that leaves a field empty simply has fewer rows. Every expanded getter runs
 * placeholder expansion again on each read, so time-based text reflects the moment of composition.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.camera.HeaderCardLineKind
import com.zenvenor.fieldcam.camera.HeaderCardWatermarkLayout

/** A template's thumbnail: its sample texts laid out the way its watermark style lays them out. */
@Composable
fun WatermarkTemplateThumbnailPreview(def: WatermarkTemplateDef, modifier: Modifier = Modifier) {
    // The background comes before padding, so the theme colour also fills the 6.dp inset.
    // BottomStart pins each layout to the lower-left corner, as the live overlay is.
    Box(modifier.background(WatermarkThemeColors.themeColor(def.theme)).padding(6.dp), contentAlignment = Alignment.BottomStart) {
        // There is one branch for each of the seven WatermarkTemplatePreviewLayout values. A new
        // layout value needs its own branch here before it shows a thumbnail.
        when (def.previewLayout) {
            WatermarkTemplatePreviewLayout.CLASSIC -> ClassicPreviewRecompose(def)
            WatermarkTemplatePreviewLayout.STACK_TIME -> StackTimePreviewRecompose(def)
            WatermarkTemplatePreviewLayout.SPLIT_TIME_WEATHER -> SplitTimePreviewRecompose(def)
            WatermarkTemplatePreviewLayout.DIAGONAL_STRIPES -> DiagonalPreviewRecompose(def)
            WatermarkTemplatePreviewLayout.MINIMAL_TIME_LOC -> MinimalPurplePreviewRecompose(def)
            WatermarkTemplatePreviewLayout.HEADER_CARD -> HeaderCardPreviewRecompose(def)
            WatermarkTemplatePreviewLayout.FESTIVAL_BANNER -> FestivalPreviewRecompose(def)
        }
    }
}

@Composable
private fun ThumbLine(text: String, size: TextUnit, color: Color = Color.White, bold: Boolean = false) {
    // The early return adds no Text for blank input, so no empty row takes height. Callers can
    // pass every line without checking it first.
    if (text.isBlank()) return
    // The line height is 1.2 times the font size, for example 9.sp gives 10.8.sp. With one line
    // and an ellipsis, long text is cut rather than wrapped, so each row keeps a fixed height in
    // the small tile.
    Text(
        text, color = color, fontSize = size, lineHeight = size * 1.2f, maxLines = 1, overflow = TextOverflow.Ellipsis,
        fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
    )
}

@Composable
internal fun ClassicPreview(def: WatermarkTemplateDef) {
    Column {
        ThumbLine(def.expandedPreviewTime, 13.sp, bold = true)
        ThumbLine(def.expandedPreviewDate, 9.sp)
        ThumbLine(def.expandedPreviewLocation, 9.sp)
        ThumbLine(def.expandedPreviewExtra, 8.sp, Color.White.copy(alpha = 0.8f))
    }
}

@Composable
internal fun StackTimePreview(def: WatermarkTemplateDef) {
    Row {
        // The accent bar is 3.dp wide and a fixed 44.dp tall, whatever the number of visible lines
        // beside it.
        Box(Modifier.width(3.dp).height(44.dp).background(WatermarkThemeColors.accentBarCompose))
        Spacer(Modifier.width(5.dp))
        Column {
            ThumbLine(def.expandedPreviewTime, 15.sp, bold = true)
            ThumbLine(def.expandedPreviewDate, 9.sp)
            ThumbLine(def.expandedPreviewExtra, 8.sp)
            ThumbLine(def.expandedPreviewLocation, 8.sp)
        }
    }
}

@Composable
internal fun SplitTimePreview(def: WatermarkTemplateDef) {
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ThumbLine(def.expandedPreviewTime, 15.sp, bold = true)
            // This 1.dp white divider sits between time and date, with 5.dp of space on each side.
            // The Row centres it vertically against the larger time text.
            Box(Modifier.padding(horizontal = 5.dp).width(1.dp).height(20.dp).background(Color.White))
            ThumbLine(def.expandedPreviewDate, 8.sp)
        }
        ThumbLine(def.expandedPreviewExtra, 8.sp)
        ThumbLine(def.expandedPreviewLocation, 8.sp)
    }
}

@Composable
internal fun DiagonalPreview(def: WatermarkTemplateDef) {
    Box(Modifier.fillMaxSize()) {
        // The Canvas is drawn first and fills the whole box, so the stripes sit behind the text
        // column placed at the bottom-left.
        Canvas(Modifier.fillMaxSize(), onDraw = DiagonalPreviewLines)
        Column(Modifier.align(Alignment.BottomStart)) {
            ThumbLine(def.expandedPreviewTime, 13.sp, bold = true)
            ThumbLine(def.expandedPreviewDate, 9.sp)
            ThumbLine(def.expandedPreviewExtra, 8.sp)
        }
    }
}

@Composable
internal fun MinimalPurplePreview(def: WatermarkTemplateDef) {
    Column {
        // When headerLabel is null the template name is used instead. No expanded getter covers
        // headerLabel, so expansion is called directly here.
        ThumbLine(WatermarkDynamicCopy.expandPlaceholders(def.headerLabel ?: def.name), 9.sp, Color(0xFFE1BEE7), bold = true)
        ThumbLine(def.expandedPreviewTime, 15.sp, bold = true)
        ThumbLine(def.expandedPreviewDate, 9.sp)
        ThumbLine(def.expandedPreviewLocation, 8.sp)
    }
}

@Composable
internal fun HeaderCardPreview(def: WatermarkTemplateDef) {
    // The clip comes before the white background, so the card's fill gets the 4.dp rounded
    // corners.
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(4.dp)).background(Color.White)) {
        // The header strip reuses the theme colour of the outer tile, so the card's top matches
        // its surround.
        Box(Modifier.fillMaxWidth().background(WatermarkThemeColors.themeColor(def.theme)).padding(horizontal = 4.dp, vertical = 2.dp)) {
            ThumbLine(WatermarkDynamicCopy.expandPlaceholders(def.headerLabel ?: def.name), 9.sp, bold = true)
        }
        Column(Modifier.padding(4.dp), verticalArrangement = Arrangement.spacedBy(1.dp)) {
            // Each body line's kind picks its size and colour. Blank lines are still dropped by
            // ThumbLine, and spacedBy adds 1.dp only between rows that are composed.
            HeaderCardWatermarkLayout.buildPreviewBodyLines(def).forEach { line ->
                when (line.kind) {
                    HeaderCardLineKind.Accent -> ThumbLine(line.text, 9.sp, WatermarkThemeColors.accentBarCompose, bold = true)
                    HeaderCardLineKind.Grey -> ThumbLine(line.text, 8.sp, WatermarkThemeColors.bodyPrimaryCompose)
                    HeaderCardLineKind.GreySmall -> ThumbLine(line.text, 7.sp, WatermarkThemeColors.bodySecondaryCompose)
                    HeaderCardLineKind.Verify -> ThumbLine(line.text, 7.sp, WatermarkThemeColors.verifyCompose)
                }
            }
        }
    }
}

@Composable
internal fun FestivalPreview(def: WatermarkTemplateDef) {
    Column {
        // The clip comes before the background here too, so the red label box has rounded 3.dp
        // corners, with the header text in yellow inside it.
        Box(Modifier.clip(RoundedCornerShape(3.dp)).background(Color(0xFFC8102E)).padding(horizontal = 5.dp, vertical = 2.dp)) {
            ThumbLine(WatermarkDynamicCopy.expandPlaceholders(def.headerLabel ?: def.name), 9.sp, Color(0xFFFFD54F), bold = true)
        }
        ThumbLine(def.expandedPreviewTime, 14.sp, bold = true)
        ThumbLine(def.expandedPreviewDate, 8.sp)
        ThumbLine(def.expandedPreviewExtra, 8.sp)
        ThumbLine(def.expandedPreviewLocation, 8.sp)
    }
}
