/*
 * Sets style index 8 with time as the stacked primary and the short date style, seconds off, and
 * location, coordinates, altitude and a fixed custom name shown.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.camera.WmStackDateStyle
import com.zenvenor.fieldcam.camera.WmStackPrimary

internal val FreeClockInTemplateConfig: (CameraViewModel) -> Unit = { vm ->
    vm.updateStyleIndex(8)
    vm.updateWmStackPrimary(WmStackPrimary.TIME)
    vm.updateWmStackDateStyle(WmStackDateStyle.SHORT)
    vm.updateWmTimeShowSeconds(false)
    vm.updateWmShowCoordinates(true)
    vm.updateWmShowLocation(true)
    vm.updateWmCustomTextEnabled(true)
    vm.updateCustomName("自由打卡")
    vm.updateWmAltitudeEnabled(true)
}
