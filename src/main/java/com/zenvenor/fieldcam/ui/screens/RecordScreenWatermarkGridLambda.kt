/*
 * Builds the watermark section: a bento row from RecordScreenWatermarkRowLambda holding the image
 * and batch callbacks, then a full-width card below it for the video callback. Clicks only forward
 * to the callbacks given at construction.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zenvenor.fieldcam.ui.components.FieldCamBentoCard
import com.zenvenor.fieldcam.ui.components.FieldCamBentoRow
import com.zenvenor.fieldcam.ui.theme.accentRustLight

internal class RecordScreenWatermarkGridLambda(
    private val onOpenVideoWatermark: () -> Unit,
    private val onOpenImageWatermark: () -> Unit,
    private val onOpenBatchWatermark: () -> Unit
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        FieldCamBentoRow {
            // Only two of the three callbacks go into the row; the video one is kept for the card
            // below.
            RecordScreenWatermarkRowLambda(onOpenImageWatermark, onOpenBatchWatermark)(this)
        }
        // Full width and 88dp tall, shorter than the 118dp cards in the row above.
        FieldCamBentoCard(
            title = "视频加印",
            subtitle = "选择视频烧录留痕",
            icon = Icons.Default.Videocam,
            accentColor = accentRustLight,
            modifier = Modifier.fillMaxWidth(),
            height = 88.dp,
            onClick = onOpenVideoWatermark,
        )
    }
}
