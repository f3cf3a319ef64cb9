/*
 * Switches to style index 8 with time as the stacked primary and weekday-first dates, enables
 * custom text and automatic camera parameters, and hides location and coordinates.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.camera.WmStackDateStyle
import com.zenvenor.fieldcam.camera.WmStackPrimary

internal val CameraParamsTemplateConfig: (CameraViewModel) -> Unit = { vm ->
    vm.updateStyleIndex(8)
    vm.updateWmStackPrimary(WmStackPrimary.TIME)
    vm.updateWmStackDateStyle(WmStackDateStyle.WEEKDAY_FIRST)
    vm.updateWmTimeShowSeconds(false)
    vm.updateWmCustomTextEnabled(true)
    vm.updateWmCameraParamsAuto(true)
    vm.updateWmShowLocation(false)
    vm.updateWmShowCoordinates(false)
}
