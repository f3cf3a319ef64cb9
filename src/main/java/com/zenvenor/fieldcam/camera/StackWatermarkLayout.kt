/*
 * Turns watermark settings into an ordered list of tiered lines for the stacked watermark. It also
 * supplies the clock, date, date-time split and temperature formatting that SplitWatermarkLayout
 * uses. buildStackDisplayLines first emits a header block chosen by stackPrimary, usually a HERO
 * line followed by SUBTITLE or BODY lines. It then appends BODY lines in a fixed order: custom
 * text, extra lines, location, coordinates and the verification banner. Blank values are skipped
 * throughout, so the list can be empty.
 */
package com.zenvenor.fieldcam.camera

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object StackWatermarkLayout {

    fun buildStackDisplayLines(
        timeText: String,
        now: Date = Date(),
        showTime: Boolean,
        showLocation: Boolean,
        locationText: String,
        showCoordinates: Boolean,
        coordinatesText: String,
        wmCustomTextEnabled: Boolean,
        customName: String,
        customCompany: String,
        stackPrimary: WmStackPrimary,
        stackDateStyle: WmStackDateStyle,
        timeShowSeconds: Boolean,
        weatherText: String,
        weatherDetailText: String,
        extraLines: List<String>,
        showVerificationBanner: Boolean,
    ): List<StackDisplayLine> {
        val lines = mutableListOf<StackDisplayLine>()
        // The header depends on the mode. TIME gives the clock and the subtitle only when showTime
        // is set. WEATHER gives a temperature hero, a subtitle that ignores stackDateStyle and
        // uses WEATHER_DATETIME, and a detail line. ONSITE promotes customName to HERO and
        // coordinates to SUBTITLE.
        when (stackPrimary) {
            WmStackPrimary.TIME -> {
                if (showTime) {
                    lines += StackDisplayLine(
                        formatClock(now, timeShowSeconds),
                        StackLineTier.HERO,
                    )
                    lines += StackDisplayLine(
                        formatStackSubtitle(now, stackDateStyle, timeText),
                        StackLineTier.SUBTITLE,
                    )
                }
            }
            WmStackPrimary.WEATHER -> {
                if (weatherText.isNotBlank()) {
                    lines += StackDisplayLine(weatherHeroText(weatherText), StackLineTier.HERO)
                }
                if (showTime) {
                    lines += StackDisplayLine(
                        formatStackSubtitle(now, WmStackDateStyle.WEATHER_DATETIME, timeText),
                        StackLineTier.SUBTITLE,
                    )
                }
                if (weatherDetailText.isNotBlank()) {
                    lines += StackDisplayLine(weatherDetailText, StackLineTier.BODY)
                }
            }
            WmStackPrimary.ONSITE -> {
                if (wmCustomTextEnabled && customName.isNotBlank()) {
                    lines += StackDisplayLine(customName, StackLineTier.HERO)
                }
                if (showCoordinates && coordinatesText.isNotBlank()) {
                    lines += StackDisplayLine("经纬度：$coordinatesText", StackLineTier.SUBTITLE)
                }
                if (showTime && timeText.isNotBlank()) {
                    lines += StackDisplayLine("时间：$timeText", StackLineTier.BODY)
                }
            }
        }
        // ONSITE already placed customName in its header, so this trailing block is skipped there.
        // As a result, customCompany appears only in TIME and WEATHER modes.
        if (stackPrimary != WmStackPrimary.ONSITE && wmCustomTextEnabled) {
            if (customName.isNotBlank()) {
                lines += StackDisplayLine(customName, StackLineTier.BODY)
            }
            if (customCompany.isNotBlank()) {
                lines += StackDisplayLine(customCompany, StackLineTier.BODY)
            }
        }
        extraLines.filter { it.isNotBlank() }.forEach { line ->
            lines += StackDisplayLine(line, StackLineTier.BODY)
        }
        if (showLocation && locationText.isNotBlank()) {
            lines += StackDisplayLine(locationText, StackLineTier.BODY)
        }
        // Skipped for ONSITE, which shows coordinates as its SUBTITLE under the same condition, so
        // they never appear twice.
        if (showCoordinates && coordinatesText.isNotBlank() && stackPrimary != WmStackPrimary.ONSITE) {
            lines += StackDisplayLine("经纬度：$coordinatesText", StackLineTier.BODY)
        }
        if (showVerificationBanner) {
            lines += StackDisplayLine("晴川快拍 · 影像已验真", StackLineTier.BODY)
        }
        return lines
    }

    /**
     * A new SimpleDateFormat is created on each call, with a 24-hour pattern, for example 14:05,
     * or 14:05:09 with seconds.
     */
    fun formatClock(now: Date, showSeconds: Boolean): String {
        val format = if (showSeconds) {
            SimpleDateFormat("HH:mm:ss", Locale.CHINA)
        } else {
            SimpleDateFormat("HH:mm", Locale.CHINA)
        }
        return format.format(now)
    }

    fun formatStackSubtitle(
        now: Date,
        dateStyle: WmStackDateStyle,
        timeText: String,
    ): String {
        return when (dateStyle) {
            // SHORT reuses the date half of timeText and formats now only when timeText has no
            // date part.
            WmStackDateStyle.SHORT -> {
                val (datePart, _) = splitWatermarkDateTime(timeText)
                datePart.ifBlank { SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(now) }
            }
            WmStackDateStyle.LONG_CN -> SimpleDateFormat("yyyy年M月d日 EEEE", Locale.CHINA).format(now)
            WmStackDateStyle.WEEKDAY_FIRST -> SimpleDateFormat("EEEE yyyy年M月d", Locale.CHINA).format(now)
            WmStackDateStyle.WEATHER_DATETIME -> SimpleDateFormat("yyyy/MM/dd E HH:mm", Locale.CHINA).format(now)
        }
    }

    // Splits "date time" at the first space; without a leading date part the whole text is the time.
    fun splitWatermarkDateTime(timeText: String): Pair<String, String> {
        val trimmed = timeText.trim()
        val space = trimmed.indexOf(' ')
        // The text is trimmed, so a space can never sit at index 0. Here indexOf gives either -1,
        // for empty or single-token text, or a position after a non-empty date part.
        return if (space > 0) {
            trimmed.substring(0, space) to trimmed.substring(space + 1)
        } else {
            "" to trimmed
        }
    }

    /**
     * Extracts a signed integer temperature and prefers one followed by °C, matched
     * case-insensitively. For example "Sunny -3 °C" gives "-3°". Without any degree sign, the
     * trimmed text is cut to 8 characters.
     */
    fun weatherHeroText(weather: String): String {
        val trimmed = weather.trim()
        val celsius = Regex("""(-?\d+)\s*°\s*C""", RegexOption.IGNORE_CASE).find(trimmed)
        if (celsius != null) {
            return "${celsius.groupValues[1]}°"
        }
        val degree = Regex("""(-?\d+)\s*°""").find(trimmed)
        if (degree != null) {
            return "${degree.groupValues[1]}°"
        }
        return trimmed.take(8)
    }
}
