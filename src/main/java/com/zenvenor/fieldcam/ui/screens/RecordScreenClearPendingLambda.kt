/*
 * Clears the pending-delete selection by setting the shared state to null, undoing
 * RecordScreenPendingDeleteLambda.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

import com.zenvenor.fieldcam.camera.RecentRecordItem

internal class RecordScreenClearPendingLambda(
    private val pendingDelete: MutableState<RecentRecordItem?>
) : () -> Unit {
    override fun invoke() {
        pendingDelete.value = null
    }
}
