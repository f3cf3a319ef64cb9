/*
 * Uses style index 8 with weather as the stacked primary, fills in fixed literal weather and
 * detail texts, and hides location, coordinates and custom text.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.camera.WmStackPrimary

internal val WeatherNoteTemplateConfig: (CameraViewModel) -> Unit = { vm ->
    vm.updateStyleIndex(8)
    vm.updateWmStackPrimary(WmStackPrimary.WEATHER)
    vm.updateWmWeatherEnabled(true)
    vm.updateWmWeatherText("32°C")
    vm.updateWmWeatherDetailText("-20~30°C 西北风3级")
    vm.updateWmShowLocation(false)
    vm.updateWmShowCoordinates(false)
    vm.updateWmCustomTextEnabled(false)
}
