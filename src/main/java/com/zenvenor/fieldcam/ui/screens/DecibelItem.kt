/*
 * Lazy-list row for the decibel watermark setting, built on WatermarkSettingRow. It reads the
 * current text and the enabled flag from Compose state, so the row recomposes when either changes.
 * The toggle is wired to DecibelEnabledChanged, and tapping the value opens the editor through
 * DecibelEditClick.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class DecibelItem(
    private val wmDecibelText: androidx.compose.runtime.State<String>,
    private val wmDecibelEnabled: androidx.compose.runtime.State<Boolean>,
    private val viewModel: CameraViewModel,
    private val lineEdit: androidx.compose.runtime.MutableState<LineEditSession?>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        WatermarkSettingRow(
            title = "分贝",
            value = wmDecibelText.value,
            checked = wmDecibelEnabled.value,
            onCheckedChange = DecibelEnabledChanged(viewModel),
            onValueClick = DecibelEditClick(wmDecibelText, viewModel, lineEdit),
        )
    }
}
