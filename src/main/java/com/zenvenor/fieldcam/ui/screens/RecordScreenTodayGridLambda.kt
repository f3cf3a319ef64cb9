/*
 * Fills one bento row with FieldCamBentoRowContent, which is built from the values and callback
 * given at construction and then invoked with the row's receiver.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

import com.zenvenor.fieldcam.ui.components.FieldCamBentoRow

internal class RecordScreenTodayGridLambda(
    private val todayLine: String,
    private val activePack: WatermarkScenarioPack?,
    private val appliedName: String?,
    private val onOpenPlans: () -> Unit,
    private val todayRecordCount: MutableIntState
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        FieldCamBentoRow {
            // The count goes in as a state object rather than its value, so this lambda reads
            // nothing itself and any read happens in the content.
            FieldCamBentoRowContent(
                todayLine = todayLine,
                activePack = activePack,
                appliedName = appliedName,
                onOpenPlans = onOpenPlans,
                todayRecordCount = todayRecordCount,
            )(this)
        }
    }
}
