/*
 * Turns capture settings into the text of a diagonal watermark: a clock, a long-form date line and
 * footer lines, returned together in one DiagonalBlock. StackWatermarkLayout does the clock and
 * date formatting, and both stay empty when showTime is false.
 */
package com.zenvenor.fieldcam.camera

import java.util.Date

/**
 * 斜角水印：时钟、日期行与底部文字。
 */
object DiagonalWatermarkLayout {

    data class DiagonalBlock(
        val clockText: String,
        val dateLine: String,
        val footerLines: List<String>,
    )

    const val DEFAULT_FOOTER = "影像留存 转载需授权"

    fun build(
        timeText: String,
        now: Date = Date(),
        showTime: Boolean,
        timeShowSeconds: Boolean,
        wmCustomTextEnabled: Boolean,
        customName: String,
        customCompany: String,
    ): DiagonalBlock {
        val clockText = if (showTime) StackWatermarkLayout.formatClock(now, timeShowSeconds) else ""
        val dateLine = if (showTime) {
            StackWatermarkLayout.formatStackSubtitle(now, WmStackDateStyle.LONG_CN, timeText)
        } else {
            ""
        }
        val footerLines = buildList {
            if (wmCustomTextEnabled) {
                if (customName.isNotBlank()) add(customName)
                if (customCompany.isNotBlank()) add(customCompany)
            }
            // Falls back to DEFAULT_FOOTER when custom text is off or both custom fields are
            // blank, so footerLines is never empty.
            if (isEmpty()) add(DEFAULT_FOOTER)
        }
        return DiagonalBlock(clockText, dateLine, footerLines)
    }
}
