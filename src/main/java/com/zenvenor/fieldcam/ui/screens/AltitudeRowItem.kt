/*
 * Renders the altitude setting row: current state values go to WatermarkSettingRow, switch changes
 * go to the view model, and value clicks start a line edit through the shared lineEdit state.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zenvenor.fieldcam.camera.CameraViewModel

internal class AltitudeRowItem(private val wmAltitudeText: State<String>, private val wmAltitudeEnabled: State<Boolean>, private val viewModel: CameraViewModel, private val lineEdit: MutableState<LineEditSession?>) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Reading both values here makes the row recompose when either state changes.
        WatermarkSettingRow(
            title = "海拔",
            value = wmAltitudeText.value,
            checked = wmAltitudeEnabled.value,
            onCheckedChange = AltitudeToggleHandler(viewModel),
            onValueClick = AltitudeLineEditAction(wmAltitudeText, viewModel, lineEdit)
        )
    }
}
