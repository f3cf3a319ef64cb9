/*
 * Stores the given record as pending deletion in shared state, replacing any earlier one;
 * RecordScreenClearPendingLambda resets it.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

import com.zenvenor.fieldcam.camera.RecentRecordItem

internal class RecordScreenPendingDeleteLambda(
    private val pendingDelete: MutableState<RecentRecordItem?>
) : (RecentRecordItem) -> Unit {
    override fun invoke(it: RecentRecordItem) {
        pendingDelete.value = it
    }
}
