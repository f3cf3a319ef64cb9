/*
 * Sets style index 9 with time (no seconds), location with coordinates, the verification banner
 * and a fixed custom-text name all shown.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

/**
 * Photographer and header-card accent are not touched, so earlier values stay.
 */
internal val PhotoProofTemplateConfig: (CameraViewModel) -> Unit = { vm ->
    vm.updateStyleIndex(9)
    vm.updateWmTimeShowSeconds(false)
    vm.updateWmShowTime(true)
    vm.updateWmShowLocation(true)
    vm.updateWmShowCoordinates(true)
    vm.updateWmShowVerificationBanner(true)
    vm.updateWmCustomTextEnabled(true)
    vm.updateCustomName("\u53e4\u7075\u76f8\u673a \u00b7 \u9a8c\u5f71\u51ed\u8bc1")
}
