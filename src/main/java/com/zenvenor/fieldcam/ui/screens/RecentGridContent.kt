/*
 * Holds the list of recent records together with the open and delete callbacks for each record,
 * and hands all of them to RecordRecentGrid when the instance is invoked.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zenvenor.fieldcam.camera.RecentRecordItem

private class RecentGridContent(
    private val records: List<RecentRecordItem>,
    private val onOpenRecord: (RecentRecordItem) -> Unit,
    private val onDeleteRecord: (RecentRecordItem) -> Unit,
    private val modifier: Modifier
) {

    @Composable
    operator fun invoke() {
        RecordRecentGrid(
            records = records,
            onOpenRecord = onOpenRecord,
            onDeleteRecord = onDeleteRecord,
            modifier = modifier
        )
    }
}
