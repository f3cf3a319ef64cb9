/*
 * Renders the weather setting row: state values feed WatermarkSettingRow, the switch goes through
 * WatermarkWeatherEnabledSetter, and a value click opens a line edit via WeatherLineEditAction.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WeatherRowItem(private val wmWeatherText: State<String>, private val wmWeatherEnabled: State<Boolean>, private val viewModel: CameraViewModel, private val lineEdit: MutableState<LineEditSession?>) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Callbacks are rebuilt on each recomposition, and the edit action keeps the State rather
        // than its value, so it reads fresh text when clicked.
        WatermarkSettingRow(
            title = "天气",
            value = wmWeatherText.value,
            checked = wmWeatherEnabled.value,
            onCheckedChange = WatermarkWeatherEnabledSetter(viewModel),
            onValueClick = WeatherLineEditAction(wmWeatherText, viewModel, lineEdit)
        )
    }
}
