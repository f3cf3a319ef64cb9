/*
 * Asks RecentRecordsRepository for recent record items, capped at 16, suspending the caller until
 * they are returned.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import com.zenvenor.fieldcam.camera.RecentRecordItem
import com.zenvenor.fieldcam.camera.RecentRecordsRepository

internal suspend fun loadRecentRecords(
    context: Context,
): List<RecentRecordItem> {
    return RecentRecordsRepository.loadRecent(
        context = context,
        limit = 16,
    )
}
