/*
 * Renders the location setting row from two state values and sends switch changes to the view
 * model through LocationToggleHandler, with no value click action given.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.zenvenor.fieldcam.camera.CameraViewModel

internal class LocationRowItem(private val locationText: State<String>, private val wmShowLocation: State<Boolean>, private val viewModel: CameraViewModel) {
    @Composable
    operator fun LazyItemScope.invoke() {
        WatermarkSettingRow(
            title = "地点",
            value = locationText.value,
            checked = wmShowLocation.value,
            onCheckedChange = LocationToggleHandler(viewModel)
        )
    }
}
