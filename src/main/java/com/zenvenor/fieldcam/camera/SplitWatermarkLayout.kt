/*
 * Builds the three parts of the split watermark from capture settings: a clock string, an ordered
 * list of right-hand lines, and an optional location line. It calls StackWatermarkLayout to format
 * the clock and to take the date half of timeText, so both layouts render these pieces the same
 * way. Blank inputs are dropped instead of becoming empty lines.
 */
package com.zenvenor.fieldcam.camera

import java.util.Date

object SplitWatermarkLayout {

    data class SplitBlock(
        val clockText: String,
        val rightLines: List<String>,
        val locationLine: String?,
    )

    fun build(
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
    ): SplitBlock {
        val clock = if (showTime) {
            StackWatermarkLayout.formatClock(now, timeShowSeconds)
        } else {
            ""
        }
        /**
         * The date line comes only from the text before the first space, for example "d1 t1" gives
         * "d1". It is added even when showTime is false, and text with no space adds no line.
         */
        val dateLine = StackWatermarkLayout.splitWatermarkDateTime(timeText).first
        val right = buildList {
            if (dateLine.isNotBlank()) add(dateLine)
            if (wmCustomTextEnabled && customName.isNotBlank()) add(customName)
            addAll(extraLines.filter { it.isNotBlank() })
            if (showCoordinates && coordinatesText.isNotBlank()) add("经纬度：$coordinatesText")
        }
        val location = if (showLocation && locationText.isNotBlank()) {
            locationText
        } else {
            null
        }
        return SplitBlock(clockText = clock, rightLines = right, locationLine = location)
    }
}
