/*
 * Shows the azimuth watermark row. Its switch writes the enabled flag to the view model, and
 * tapping its value starts an edit session in the shared lineEdit state.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zenvenor.fieldcam.camera.CameraViewModel

@Composable
internal fun LazyItemScope.WmAzimuthItem(
    wmAzimuthText: State<String>,
    wmAzimuthEnabled: State<Boolean>,
    viewModel: CameraViewModel,
    lineEdit: MutableState<LineEditSession?>,
) {
    // The text is read again when the value is tapped, so the session starts from the latest value
    // and replaces any session already held.
    WatermarkSettingRow(
        title = "方位角",
        value = wmAzimuthText.value,
        checked = wmAzimuthEnabled.value,
        onCheckedChange = { viewModel.updateWmAzimuthEnabled(it) },
        onValueClick = {
            lineEdit.value = LineEditSession(
                "方位角",
                wmAzimuthText.value,
                "由传感器自动更新",
                null,
                null,
            ) { viewModel.updateWmAzimuthText(it) }
        },
    )
}
