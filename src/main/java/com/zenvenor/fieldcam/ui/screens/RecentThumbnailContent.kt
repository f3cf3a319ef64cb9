/*
 * Holds one record and its no-argument click and delete actions, and forwards them to
 * RecordRecentThumbnail when the instance is invoked.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zenvenor.fieldcam.camera.RecentRecordItem

private class RecentThumbnailContent(
    private val item: RecentRecordItem,
    private val onClick: () -> Unit,
    private val onDelete: () -> Unit,
    private val modifier: Modifier
) {

    @Composable
    operator fun invoke() {
        RecordRecentThumbnail(
            item = item,
            onClick = onClick,
            onDelete = onDelete,
            modifier = modifier
        )
    }
}
