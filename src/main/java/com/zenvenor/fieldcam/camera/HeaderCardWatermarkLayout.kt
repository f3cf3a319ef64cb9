/*
 * Produces the ordered body lines of the header-card watermark, each tagged with a
 * HeaderCardLineKind. buildBodyLines works from live capture settings, while buildPreviewBodyLines
 * works from a template definition's preview fields. Both emit only non-blank text, so either may
 * return an empty list.
 */
package com.zenvenor.fieldcam.camera

import com.zenvenor.fieldcam.ui.screens.WatermarkTemplateDef
import com.zenvenor.fieldcam.ui.screens.expandedPreviewDate
import com.zenvenor.fieldcam.ui.screens.expandedPreviewExtra
import com.zenvenor.fieldcam.ui.screens.expandedPreviewLocation
import com.zenvenor.fieldcam.ui.screens.expandedPreviewTime

/**
 * 定制卡水印：构建正文区各行。
 */
object HeaderCardWatermarkLayout {

    const val VERIFY_TEXT = "示例应用 · 影像已验真"

    fun buildBodyLines(
        showLocation: Boolean,
        locationText: String,
        showTime: Boolean,
        timeText: String,
        showCoordinates: Boolean,
        coordinatesText: String,
        extraLines: List<String>,
        showVerificationBanner: Boolean,
        bodyAccentText: String? = null,
    ): List<HeaderCardLine> = buildList {
        // The Accent line prefers bodyAccentText and otherwise uses the location; for example,
        // with no accent text and a shown location, the location becomes the Accent line.
        val accent = when {
            !bodyAccentText.isNullOrBlank() -> bodyAccentText
            showLocation && locationText.isNotBlank() -> locationText
            else -> ""
        }
        if (accent.isNotBlank()) {
            add(HeaderCardLine(accent, HeaderCardLineKind.Accent))
        }
        // When accent text takes the Accent slot, the location still appears as a small grey line
        // under it.
        if (!bodyAccentText.isNullOrBlank() && showLocation && locationText.isNotBlank()) {
            add(HeaderCardLine(locationText, HeaderCardLineKind.GreySmall))
        }
        if (showTime && timeText.isNotBlank()) {
            add(HeaderCardLine("拍摄时间：$timeText", HeaderCardLineKind.Grey))
        }
        if (showLocation && locationText.isNotBlank() && accent.isBlank()) {
            add(HeaderCardLine("地点：$locationText", HeaderCardLineKind.Grey))
        }
        if (showCoordinates && coordinatesText.isNotBlank()) {
            add(HeaderCardLine("经纬度：$coordinatesText", HeaderCardLineKind.GreySmall))
        }
        extraLines.filter { it.isNotBlank() }.forEach { add(HeaderCardLine(it, HeaderCardLineKind.GreySmall)) }
        if (showVerificationBanner) {
            add(HeaderCardLine(VERIFY_TEXT, HeaderCardLineKind.Verify))
        }
    }

    /** 预览用正文行 */
    fun buildPreviewBodyLines(def: WatermarkTemplateDef): List<HeaderCardLine> = buildList {
        // The location becomes the Accent line, with the time as a labelled grey line; without a
        // location, the raw time takes the Accent slot instead.
        if (def.expandedPreviewLocation.isNotBlank()) {
            add(HeaderCardLine(def.expandedPreviewLocation, HeaderCardLineKind.Accent))
            if (def.expandedPreviewTime.isNotBlank()) {
                add(HeaderCardLine("拍摄时间：${def.expandedPreviewTime}", HeaderCardLineKind.Grey))
            }
        } else if (def.expandedPreviewTime.isNotBlank()) {
            add(HeaderCardLine(def.expandedPreviewTime, HeaderCardLineKind.Accent))
        }
        if (def.expandedPreviewDate.isNotBlank()) {
            add(HeaderCardLine(def.expandedPreviewDate, HeaderCardLineKind.Grey))
        }
        if (def.expandedPreviewExtra.isNotBlank()) {
            // Extra text is split on either separator, so "A · B | C" gives three GreySmall lines:
            // A, B and C.
            def.expandedPreviewExtra.split(" · ", " | ").map { it.trim() }.filter { it.isNotEmpty() }
                .forEach { add(HeaderCardLine(it, HeaderCardLineKind.GreySmall)) }
        }
    }
}
