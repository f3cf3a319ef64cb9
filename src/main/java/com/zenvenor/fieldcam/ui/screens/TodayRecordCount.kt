/*
 * Derives today's record count by filtering recently loaded records against local midnight,
 * measured in epoch seconds.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import com.zenvenor.fieldcam.camera.RecentRecordsRepository
import java.util.Calendar

// Counts recent records added since local midnight.
internal fun countTodayRecords(context: Context): Int {
    val picturesRelativePath = RecentRecordsRepository.picturesRelativePath
    val todayCalendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    // Milliseconds become seconds to match dateAddedSec; for example, 1,700,000,000,000 ms becomes
    // 1,700,000,000.
    val todayStartSec = todayCalendar.timeInMillis / 1000L
    // Only records returned for limit 500 are counted.
    return RecentRecordsRepository.loadRecent(context, limit = 500)
        .count { it.dateAddedSec >= todayStartSec }
}
