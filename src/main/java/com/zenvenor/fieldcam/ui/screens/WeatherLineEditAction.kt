/*
 * Opens a weather line edit by writing a new session into shared lineEdit state, and saving hands
 * text to WatermarkWeatherTextSaver.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WeatherLineEditAction(private val wmWeatherText: State<String>, private val viewModel: CameraViewModel, private val lineEdit: MutableState<LineEditSession?>) : () -> Unit {
    override fun invoke() {
        // Each click replaces any session already held and starts from the current weather text.
        lineEdit.value = LineEditSession(
            title = "天气",
            initial = wmWeatherText.value,
            placeholder = "例如：多云 32°C",
            onSave = WatermarkWeatherTextSaver(viewModel)
        )
    }
}
