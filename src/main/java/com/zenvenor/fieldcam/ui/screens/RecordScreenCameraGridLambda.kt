/*
 * Builds the camera section: a feature card that fires the photo callback, then a bento row filled
 * by RecordScreenCameraRowLambda with the video and collage callbacks. Clicks only forward to the
 * callbacks given at construction.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.runtime.Composable

import com.zenvenor.fieldcam.ui.components.FieldCamBentoRow
import com.zenvenor.fieldcam.ui.components.FieldCamFeatureCard
import com.zenvenor.fieldcam.ui.theme.accentRust

internal class RecordScreenCameraGridLambda(
    private val onOpenCameraPhoto: () -> Unit,
    private val onOpenCameraVideo: () -> Unit,
    private val onOpenCameraCollage: () -> Unit
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        FieldCamFeatureCard(
            label = "留痕拍照",
            description = "单张实时加印时间、地点与坐标",
            icon = Icons.Default.PhotoCamera,
            accent = accentRust,
            onClick = onOpenCameraPhoto,
        )
        FieldCamBentoRow {
            // Passing the row's receiver lets the inner lambda apply RowScope weights.
            RecordScreenCameraRowLambda(onOpenCameraVideo, onOpenCameraCollage)(this)
        }
    }
}
