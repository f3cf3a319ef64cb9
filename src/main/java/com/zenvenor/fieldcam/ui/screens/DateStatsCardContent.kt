/*
 * Holds a date line, record count and modifier, and forwards them to RecordDateStatsCard each time
 * the instance is invoked inside a composition.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class DateStatsCardContent(
    private val dateLine: String,
    private val recordCount: Int,
    private val modifier: Modifier
) {

    @Composable
    operator fun invoke() {
        RecordDateStatsCard(
            dateLine = dateLine,
            recordCount = recordCount,
            modifier = modifier
        )
    }
}
