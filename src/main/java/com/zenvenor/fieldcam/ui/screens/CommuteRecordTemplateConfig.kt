package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

/**
 * Identical to TripCheckInTemplateConfig apart from the custom name string.
 */
internal val CommuteRecordTemplateConfig: (CameraViewModel) -> Unit = { vm ->
    vm.updateStyleIndex(9)
    vm.updateWmTimeShowSeconds(false)
    vm.updateWmCustomTextEnabled(true)
    vm.updateCustomName("张三")
    vm.updateWmShowCoordinates(false)
    vm.updateWmShowLocation(true)
}
