/*
 * Lazy-list row for the serial-number watermark setting, built on WatermarkSettingRow. It reads
 * the current text and the enabled flag from Compose state, so the row recomposes when either
 * changes. Toggles go to WmSerialEnabledChanged, and tapping the value goes to WmSerialEditAction,
 * which also receives the shared lineEdit state.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class SerialNumberItem(
    private val wmSerialText: androidx.compose.runtime.State<String>,
    private val wmSerialEnabled: androidx.compose.runtime.State<Boolean>,
    private val viewModel: CameraViewModel,
    private val lineEdit: androidx.compose.runtime.MutableState<LineEditSession?>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        WatermarkSettingRow(
            title = "编号",
            value = wmSerialText.value,
            checked = wmSerialEnabled.value,
            onCheckedChange = WmSerialEnabledChanged(viewModel),
            onValueClick = WmSerialEditAction(wmSerialText, viewModel, lineEdit),
        )
    }
}
