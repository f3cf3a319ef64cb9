/*
 * Shows the speed watermark row. The switch writes the enabled flag to the view model, and tapping
 * the value starts an edit session seeded with the current speed text.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zenvenor.fieldcam.camera.CameraViewModel

@Composable
internal fun LazyItemScope.WmSpeedItem(
    wmSpeedText: State<String>,
    wmSpeedEnabled: State<Boolean>,
    viewModel: CameraViewModel,
    lineEdit: MutableState<LineEditSession?>,
) {
    // Each tap builds a new session whose last argument sends the edited text to
    // updateWmSpeedText.
    WatermarkSettingRow(
        title = "速度",
        value = wmSpeedText.value,
        checked = wmSpeedEnabled.value,
        onCheckedChange = { viewModel.updateWmSpeedEnabled(it) },
        onValueClick = {
            lineEdit.value = LineEditSession(
                "速度",
                wmSpeedText.value,
                "可由定位自动更新",
                null,
                null,
            ) { viewModel.updateWmSpeedText(it) }
        },
    )
}
