/*
 * Applies one watermark preset to a CameraViewModel through its update setters: style index 4 with
 * header-card body accent, a fixed name and photographer, time without seconds, location without
 * coordinates, and the verification banner.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

/**
 * Weather, altitude, azimuth and map are never set here, so they keep whatever earlier values they
 * had.
 */
internal val AcceptanceSealTemplateConfig: (CameraViewModel) -> Unit = { vm ->
    vm.updateStyleIndex(4)
    vm.updateWmHeaderCardBodyAccent(true)
    vm.updateCustomName("\u9a8c\u6536\u5408\u683c")
    vm.updateWmCustomTextEnabled(false)
    vm.updateWmPhotographerEnabled(true)
    vm.updateWmPhotographerText("\u674e\u5de5")
    vm.updateWmShowTime(true)
    vm.updateWmTimeShowSeconds(false)
    vm.updateWmShowLocation(true)
    vm.updateWmShowCoordinates(false)
    vm.updateWmShowVerificationBanner(true)
}
