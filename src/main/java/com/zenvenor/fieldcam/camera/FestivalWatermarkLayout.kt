/*
 * Assembles the festival watermark text: a trimmed banner title, an optional clock, a right-hand
 * column of lines and a nullable location line. The date comes from StackWatermarkLayout splitting
 * timeText, so it can appear even when showTime is false.
 */
package com.zenvenor.fieldcam.camera

import java.util.Date

/**
 * 节日水印：顶部标题、时钟、右侧正文行与可选地点行。
 */
object FestivalWatermarkLayout {

    data class FestivalBlock(
        val bannerTitle: String,
        val clockText: String,
        val rightLines: List<String>,
        val locationLine: String?,
    )

    fun build(
        bannerTitle: String,
        timeText: String,
        now: Date = Date(),
        showTime: Boolean,
        timeShowSeconds: Boolean,
        showLocation: Boolean,
        locationText: String,
        wmCustomTextEnabled: Boolean,
        customName: String,
        extraLines: List<String>,
        showCoordinates: Boolean,
        coordinatesText: String,
    ): FestivalBlock {
        val clockText = if (showTime) StackWatermarkLayout.formatClock(now, timeShowSeconds) else ""
        val dateLine = StackWatermarkLayout.splitWatermarkDateTime(timeText).first
        /**
         * Order is date, custom name, non-blank extra lines, then coordinates; blank entries are
         * skipped, so the list may be empty.
         */
        val rightLines = buildList {
            if (dateLine.isNotBlank()) add(dateLine)
            if (wmCustomTextEnabled && customName.isNotBlank()) add(customName)
            extraLines.filter { it.isNotBlank() }.forEach { add(it) }
            if (showCoordinates && coordinatesText.isNotBlank()) add("经纬度：$coordinatesText")
        }
        /**
         * Null, not an empty string, marks a hidden location.
         */
        val loc = if (showLocation && locationText.isNotBlank()) locationText else null
        return FestivalBlock(bannerTitle.trim(), clockText, rightLines, loc)
    }
}
