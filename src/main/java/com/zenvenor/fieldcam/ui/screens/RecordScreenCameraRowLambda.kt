/*
 * Fills a row with two equal-width cards, one firing the video callback and one the collage
 * callback, at the same fixed height so the pair lines up as one strip.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zenvenor.fieldcam.ui.components.FieldCamBentoCard
import com.zenvenor.fieldcam.ui.theme.accentGold
import com.zenvenor.fieldcam.ui.theme.accentSage

internal class RecordScreenCameraRowLambda(
    private val onOpenCameraVideo: () -> Unit,
    private val onOpenCameraCollage: () -> Unit
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Modifier.weight is a RowScope extension, so both cards must be built inside the row's
        // scope.
        with(scope) {
            // With both weights at 1.0 the row's width is split evenly, e.g. 300dp gives 150dp per
            // card.
            FieldCamBentoCard(
                title = "留痕录像",
                subtitle = "点击录制留痕",
                icon = Icons.Default.Videocam,
                accentColor = accentSage,
                modifier = Modifier.weight(1.0f),
                onClick = onOpenCameraVideo,
                height = 118.dp,
            )
            // Same weight and height as the video card; changing one without the other makes the
            // row uneven.
            FieldCamBentoCard(
                title = "拼图拍摄",
                subtitle = "多格连拍合成",
                icon = Icons.Default.Dashboard,
                accentColor = accentGold,
                modifier = Modifier.weight(1.0f),
                onClick = onOpenCameraCollage,
                height = 118.dp,
            )
        }
    }
}
