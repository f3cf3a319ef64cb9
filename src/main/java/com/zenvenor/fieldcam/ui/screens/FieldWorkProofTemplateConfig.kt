/*
 * Extends the ArrivalProofTemplateConfig settings with a fixed photographer text, visible time,
 * location and coordinates, and with seconds and custom text switched off.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal val FieldWorkProofTemplateConfig: (CameraViewModel) -> Unit = { vm ->
    vm.updateStyleIndex(4)
    vm.updateWmTimeShowSeconds(false)
    vm.updateWmShowTime(true)
    vm.updateWmShowLocation(true)
    vm.updateWmShowCoordinates(true)
    vm.updateWmShowVerificationBanner(true)
    vm.updateWmPhotographerEnabled(true)
    vm.updateWmPhotographerText("外勤人员")
    vm.updateWmCustomTextEnabled(false)
}
