/*
 * Sets style index 8 with time as the stacked primary, turns on location, coordinates, altitude
 * and azimuth, and turns off custom text and the verification banner.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.camera.WmStackPrimary

internal val CompassCoordinatesTemplateConfig: (CameraViewModel) -> Unit = { vm ->
    vm.updateStyleIndex(8)
    vm.updateWmStackPrimary(WmStackPrimary.TIME)
    vm.updateWmShowLocation(true)
    vm.updateWmShowCoordinates(true)
    vm.updateWmAltitudeEnabled(true)
    vm.updateWmAzimuthEnabled(true)
    vm.updateWmCustomTextEnabled(false)
    vm.updateWmShowVerificationBanner(false)
}
