/*
 * Draws the personal card row of the watermark list from its card text and enabled flag. Switching
 * the row goes to the view model. Tapping the value opens a line edit session whose save goes back
 * to the view model.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WatermarkPersonalCardItem(
    private val wmPersonalCardText: State<String>,
    private val wmPersonalCardEnabled: State<Boolean>,
    private val viewModel: CameraViewModel,
    private val lineEdit: MutableState<LineEditSession?>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Unlike the brand logo row, this row shows its text even while it is switched off. Only
        // blank or whitespace text falls back to the edit hint.
        WatermarkSettingRow(
            title = "个人名片",
            value = wmPersonalCardText.value.ifBlank { "点击可编辑" },
            checked = wmPersonalCardEnabled.value,
            onCheckedChange = WatermarkPersonalCardEnabledSetter(viewModel),
            onValueClick = WatermarkPersonalCardEditAction(
                wmPersonalCardText,
                viewModel,
                lineEdit
            ),
        )
    }
}
