/*
 * Renders the photographer watermark row from a text state and an enabled state. The switch and
 * the value tap are handed to PhotographerEnabledChanged and PhotographerEditClick, both built
 * from the same view model.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class PhotographerWatermarkItem(
    private val wmPhotographerText: State<String>,
    private val wmPhotographerEnabled: State<Boolean>,
    private val viewModel: CameraViewModel,
    private val lineEdit: MutableState<LineEditSession?>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val ph = wmPhotographerText.value
        WatermarkSettingRow(
            title = "拍摄人",
            value = ph.ifBlank { "点击可编辑" },
            checked = wmPhotographerEnabled.value,
            onCheckedChange = PhotographerEnabledChanged(
                viewModel
            ),
            onValueClick = PhotographerEditClick(
                wmPhotographerText,
                viewModel,
                lineEdit
            ),
        )
    }
}
