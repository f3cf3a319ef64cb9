/*
 * Builds the content of a Compose Row that places the date-and-count card beside the active-scheme
 * card.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier

internal class FieldCamBentoRowContent(
    private val todayLine: String,
    private val activePack: WatermarkScenarioPack?,
    private val appliedName: String?,
    private val onOpenPlans: () -> Unit,
    private val todayRecordCount: MutableIntState
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) = with(rowScope) {
        RecordDateStatsCard(
            dateLine = todayLine,
            recordCount = todayRecordCount.intValue,
            modifier = Modifier.weight(0.36f)
        )
        RecordActiveSchemeCard(
            packTitle = activePack?.title ?: "\u672a\u9009\u65b9\u6848",
            templateName = appliedName ?: "\u8bf7\u5728\u65b9\u6848\u9875\u9009\u62e9",
            onClick = onOpenPlans,
            modifier = Modifier.weight(0.64f)
        )
    }
}
