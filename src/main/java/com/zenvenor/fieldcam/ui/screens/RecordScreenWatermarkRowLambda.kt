/*
 * Fills a row with two equal-width cards, one firing the image callback and one the batch
 * callback, at the same fixed height. The layout matches RecordScreenCameraRowLambda; only
 * callbacks, icons and accent colours differ.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Collections
import androidx.compose.material.icons.filled.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zenvenor.fieldcam.ui.components.FieldCamBentoCard
import com.zenvenor.fieldcam.ui.theme.accentGold
import com.zenvenor.fieldcam.ui.theme.accentSage

internal class RecordScreenWatermarkRowLambda(
    private val onOpenImageWatermark: () -> Unit,
    private val onOpenBatchWatermark: () -> Unit
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Modifier.weight is only available inside RowScope, so the cards are built within the
        // row's scope.
        with(scope) {
            // Both weights are 1.0, so the row's width is split evenly, e.g. 300dp gives 150dp per
            // card.
            FieldCamBentoCard(
                title = "相册加印",
                subtitle = "选图套用方案",
                icon = Icons.Default.Image,
                accentColor = accentSage,
                modifier = Modifier.weight(1.0f),
                onClick = onOpenImageWatermark,
                height = 118.dp,
            )
            FieldCamBentoCard(
                title = "批量导出",
                subtitle = "多图同方案",
                icon = Icons.Default.Collections,
                accentColor = accentGold,
                modifier = Modifier.weight(1.0f),
                onClick = onOpenBatchWatermark,
                height = 118.dp,
            )
        }
    }
}
