package com.zenvenor.fieldcam.camera

import java.util.Date

/**
 * 极简地点水印：标题、日期横幅、时钟与地点行（自上而下）。
 */
object MinimalLocWatermarkLayout {

    /** clockText is empty when time is hidden; locationLine is null when location is hidden or blank. */
    data class MinimalLocBlock(
        val title: String,
        val dateBanner: String,
        val clockText: String,
        val locationLine: String?,
    )

    fun build(
        overlayTitle: String,
        timeText: String,
        now: Date = Date(),
        showTime: Boolean,
        wmTimeShowSeconds: Boolean,
        showLocation: Boolean,
        locationText: String,
    ): MinimalLocBlock {
        val clockText = if (showTime) StackWatermarkLayout.formatClock(now, wmTimeShowSeconds) else ""
        // As in the split and festival layouts, the date half of timeText is not gated on showTime.
        val dateBanner = StackWatermarkLayout.splitWatermarkDateTime(timeText).first
        val loc = if (showLocation && locationText.isNotBlank()) locationText else null
        return MinimalLocBlock(overlayTitle.trim(), dateBanner, clockText, loc)
    }
}
