package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.camera.WmStackDateStyle
import com.zenvenor.fieldcam.camera.WmStackPrimary

/**
 * Short-date time stack showing seconds, with a fixed custom name and the verification banner on.
 */
internal val SecondsNoteTemplateConfig: (CameraViewModel) -> Unit = { vm ->
    vm.updateStyleIndex(8)
    vm.updateWmStackPrimary(WmStackPrimary.TIME)
    vm.updateWmStackDateStyle(WmStackDateStyle.SHORT)
    vm.updateWmTimeShowSeconds(true)
    vm.updateWmCustomTextEnabled(true)
    vm.updateCustomName("星野影像")
    vm.updateWmShowVerificationBanner(true)
}
