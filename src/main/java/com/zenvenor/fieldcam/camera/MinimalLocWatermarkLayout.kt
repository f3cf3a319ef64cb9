package com.zenvenor.fieldcam.camera

import java.util.Date

/**
 * 简约地点水印：标题、日期条、时钟与地点行。
 */
object MinimalLocWatermarkLayout {

    /** clockText and dateBanner are empty when time is hidden; locationLine is null when location is hidden or blank. */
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
        val clock = if (showTime) StackWatermarkLayout.formatClock(now, wmTimeShowSeconds) else ""
        val date = if (showTime) StackWatermarkLayout.splitWatermarkDateTime(timeText).first else ""
        val location = if (showLocation && locationText.isNotBlank()) locationText else null
        return MinimalLocBlock(overlayTitle.trim(), date, clock, location)
    }
}
