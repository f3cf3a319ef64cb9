/*
 * Fills watermark text with the current date, time, weekday and zodiac sign by plain replacement
 * of brace placeholders. All values come from one Date snapshot, so the placeholders in a single
 * call agree with each other.
 */
package com.zenvenor.fieldcam.ui.screens

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

internal object WatermarkDynamicCopy {
    private val zodiacAnimals =
        arrayOf("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪")

    /** 替换文本中的日期、时间、星期与生肖占位符。 */
    fun expandPlaceholders(raw: String): String {
        // Text without any '{' is returned unchanged, and no date formatting is done.
        if ('{' !in raw) return raw
        val now = Date()
        val cN = Calendar.getInstance(Locale.CHINA).apply { time = now }
        val y = cN.get(Calendar.YEAR)
        val m = cN.get(Calendar.MONTH) + 1
        val d = cN.get(Calendar.DAY_OF_MONTH)
        // Month and day are zero-padded in US locale digits, so March gives "03".
        val mm = String.format(Locale.US, "%02d", m)
        val dd = String.format(Locale.US, "%02d", d)
        val dotDate = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(now)
        val dashDate = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now)
        val slashDate = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(now)
        val dateTime = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(now)
        val timeHm = SimpleDateFormat("HH:mm", Locale.CHINA).format(now)
        val timeHms = SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(now)
        val weekFull = SimpleDateFormat("EEEE", Locale.CHINA).format(now)
        val weekShort = SimpleDateFormat("E", Locale.CHINA).format(now)
        // 以 1900 年（鼠年）为基准计算生肖
        val zodiacIdx = ((y - 1900) % 12 + 12) % 12
        val zodiac = zodiacAnimals[zodiacIdx]
        // Each token includes its closing brace, so "{date}" never matches inside "{date_dash}"
        // and "{weekday}" never matches inside "{weekday_short}". {weekday} and {weekday_full}
        // both give the full name, and unknown placeholders are left in the text.
        return raw
            .replace("{year}", y.toString())
            .replace("{month}", mm)
            .replace("{day}", dd)
            .replace("{date}", dotDate)
            .replace("{date_dash}", dashDate)
            .replace("{date_slash}", slashDate)
            .replace("{datetime}", dateTime)
            .replace("{time}", timeHm)
            .replace("{time_sec}", timeHms)
            .replace("{weekday}", weekFull)
            .replace("{weekday_short}", weekShort)
            .replace("{weekday_full}", weekFull)
            .replace("{zodiac}", zodiac)
    }
}
