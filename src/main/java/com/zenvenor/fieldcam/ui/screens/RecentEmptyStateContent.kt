/*
 * Holds a modifier and emits the empty state for recent records, RecordRecentEmptyState, when the
 * instance is invoked.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class RecentEmptyStateContent(
    private val modifier: Modifier
) {

    @Composable
    operator fun invoke() {
        RecordRecentEmptyState(
            modifier = modifier
        )
    }
}
