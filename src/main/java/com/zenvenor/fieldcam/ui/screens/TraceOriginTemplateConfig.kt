package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

/**
 * Same as BaselineTemplateConfig except custom text is enabled. No custom name is set, so the
 * existing name is untouched.
 */
internal val TraceOriginTemplateConfig: (CameraViewModel) -> Unit = { vm ->
    vm.updateStyleIndex(0)
    vm.updateWmShowTime(true)
    vm.updateWmShowLocation(true)
    vm.updateWmShowCoordinates(true)
    vm.updateWmShowVerificationBanner(true)
    vm.updateBadgeEnabled(true)
    vm.updateWmCustomTextEnabled(true)
    vm.updateWmTimeShowSeconds(false)
    vm.updateWmCameraParamsAuto(false)
    vm.updateAntiCounterfeitEnabled(false)
}
