package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

/**
 * Applies ten fixed settings. The only difference from TraceOriginTemplateConfig is that custom
 * text stays off here.
 */
internal val BaselineTemplateConfig: (CameraViewModel) -> Unit = { vm ->
    vm.updateStyleIndex(0)
    vm.updateWmShowTime(true)
    vm.updateWmShowLocation(true)
    vm.updateWmShowCoordinates(true)
    vm.updateWmShowVerificationBanner(true)
    vm.updateBadgeEnabled(true)
    vm.updateWmCustomTextEnabled(false)
    vm.updateWmTimeShowSeconds(false)
    vm.updateWmCameraParamsAuto(false)
    vm.updateAntiCounterfeitEnabled(false)
}
