/*
 * Shows the map watermark row, pairing the hint text with its enabled switch. The switch writes to
 * the view model directly, while tapping the value starts an edit session.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zenvenor.fieldcam.camera.CameraViewModel

@Composable
internal fun LazyItemScope.WmMapItem(
    wmMapHintText: State<String>,
    wmMapEnabled: State<Boolean>,
    viewModel: CameraViewModel,
    lineEdit: MutableState<LineEditSession?>,
) {
    // The edit session's title differs from the row title, and the edited text goes back through
    // updateWmMapHintText.
    WatermarkSettingRow(
        title = "地图",
        value = wmMapHintText.value,
        checked = wmMapEnabled.value,
        onCheckedChange = { viewModel.updateWmMapEnabled(it) },
        onValueClick = {
            lineEdit.value = LineEditSession(
                "地图说明",
                wmMapHintText.value,
                "显示为「地图：xxx」",
                null,
                null,
            ) { viewModel.updateWmMapHintText(it) }
        },
    )
}
