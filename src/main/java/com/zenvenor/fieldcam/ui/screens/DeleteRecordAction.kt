/*
 * Binds one record to a per-record delete callback, giving a no-argument action that deletes that
 * record.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.RecentRecordItem

internal class DeleteRecordAction(
    private val onDeleteRecord: (RecentRecordItem) -> Unit,
    private val item: RecentRecordItem
) : () -> Unit {

    override fun invoke() {
        onDeleteRecord(item)
    }
}
