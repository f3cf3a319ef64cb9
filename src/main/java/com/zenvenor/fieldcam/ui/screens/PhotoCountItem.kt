/*
 * Lazy-list row for the photo-count watermark setting. It reads the count text and the enabled
 * flag from Compose state, so the row recomposes when either changes. Toggles go to
 * PhotoCountEnabledChanged, and tapping the value opens the editor through PhotoCountEditClick.
 * The row title is not the same as the editor title set there.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class PhotoCountItem(
    private val wmPhotoCountText: androidx.compose.runtime.State<String>,
    private val wmPhotoCountEnabled: androidx.compose.runtime.State<Boolean>,
    private val viewModel: CameraViewModel,
    private val lineEdit: androidx.compose.runtime.MutableState<LineEditSession?>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        WatermarkSettingRow(
            title = "计数",
            value = wmPhotoCountText.value,
            checked = wmPhotoCountEnabled.value,
            onCheckedChange = PhotoCountEnabledChanged(viewModel),
            onValueClick = PhotoCountEditClick(wmPhotoCountText, viewModel, lineEdit),
        )
    }
}
