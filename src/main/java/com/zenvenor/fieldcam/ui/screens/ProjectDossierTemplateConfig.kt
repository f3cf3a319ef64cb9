package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

/**
 * Turns weather, altitude, azimuth and map on together. No template switches them back off.
 */
internal val ProjectDossierTemplateConfig: (CameraViewModel) -> Unit = { vm ->
    vm.updateStyleIndex(4)
    vm.updateWmHeaderCardBodyAccent(true)
    vm.updateCustomName("\u94a2\u7b4b\u7ed1\u624e \u00b7 3\u53f7\u697c")
    vm.updateWmCustomTextEnabled(false)
    vm.updateWmShowTime(true)
    vm.updateWmTimeShowSeconds(true)
    vm.updateWmShowLocation(true)
    vm.updateWmShowCoordinates(true)
    vm.updateWmWeatherEnabled(true)
    vm.updateWmAltitudeEnabled(true)
    vm.updateWmAzimuthEnabled(true)
    vm.updateWmMapEnabled(true)
    vm.updateWmShowVerificationBanner(false)
}
