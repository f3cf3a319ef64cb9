/*
 * Binds one record to a per-record open callback, giving a no-argument action that opens that
 * record.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.RecentRecordItem

internal class OpenRecordAction(
    private val onOpenRecord: (RecentRecordItem) -> Unit,
    private val item: RecentRecordItem
) : () -> Unit {

    override fun invoke() {
        onOpenRecord(item)
    }
}
