/*
 * Sets style index 11 with only time (no seconds) and a fixed custom-text name shown; location,
 * coordinates and the verification banner are off.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

/**
 * Photographer and header-card accent are not touched, so earlier values stay.
 */
internal val DiagonalGuardTemplateConfig: (CameraViewModel) -> Unit = { vm ->
    vm.updateStyleIndex(11)
    vm.updateWmTimeShowSeconds(false)
    vm.updateWmShowTime(true)
    vm.updateWmShowLocation(false)
    vm.updateWmShowCoordinates(false)
    vm.updateWmCustomTextEnabled(true)
    vm.updateCustomName("\u53e4\u7075\u76f8\u673a \u00b7 \u659c\u7eb9\u62a4\u56fe")
    vm.updateWmShowVerificationBanner(false)
}
