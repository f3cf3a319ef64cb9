/*
 * Sets style index 10 with time (no seconds) and location (no coordinates) shown, while custom
 * text and the verification banner are turned off.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal val ConstructionSiteTemplateConfig: (CameraViewModel) -> Unit = { vm ->
    vm.updateStyleIndex(10)
    vm.updateWmShowTime(true)
    vm.updateWmTimeShowSeconds(false)
    vm.updateWmShowLocation(true)
    vm.updateWmShowCoordinates(false)
    vm.updateWmCustomTextEnabled(false)
    vm.updateWmShowVerificationBanner(false)
}
