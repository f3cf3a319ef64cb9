/*
 * Renders the coordinates setting row with a switch and no value click action.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.zenvenor.fieldcam.camera.CameraViewModel

internal class CoordinatesRowItem(private val coordinatesText: State<String>, private val wmShowCoordinates: State<Boolean>, private val viewModel: CameraViewModel) {
    @Composable
    operator fun LazyItemScope.invoke() {
        WatermarkSettingRow(
            title = "经纬度",
            value = coordinatesText.value.ifBlank { "定位后显示" },
            checked = wmShowCoordinates.value,
            onCheckedChange = CoordinatesToggleHandler(viewModel)
        )
    }
}
