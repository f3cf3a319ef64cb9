/*
 * Fills the record screen's Compose state with recent records and today's count, read on the IO
 * dispatcher, or clears that state when media access is missing.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.camera.RecentRecordItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadRecordScreenData(
    hasMediaAccess: Boolean,
    recentRecords: MutableState<List<RecentRecordItem>>,
    todayRecordCount: MutableIntState,
    context: Context
) {
    // Without access, the state is reset to an empty list and zero rather than left holding
    // earlier values.
    if (!hasMediaAccess) {
        recentRecords.value = emptyList()
        todayRecordCount.intValue = 0
        return
    }
    // Both loads finish before the UI state is updated.
    val loaded = withContext(Dispatchers.IO) { loadRecentRecords(context) }
    val todayCount = withContext(Dispatchers.IO) { countTodayRecords(context) }
    recentRecords.value = loaded
    todayRecordCount.intValue = todayCount
}
