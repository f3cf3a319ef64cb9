package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

/**
 * Same settings as CommuteRecordTemplateConfig except for the custom name literal.
 */
internal val TripCheckInTemplateConfig: (CameraViewModel) -> Unit = { vm ->
    vm.updateStyleIndex(9)
    vm.updateWmTimeShowSeconds(false)
    vm.updateWmCustomTextEnabled(true)
    vm.updateCustomName("行程签到·小张")
    vm.updateWmShowCoordinates(false)
    vm.updateWmShowLocation(true)
}
