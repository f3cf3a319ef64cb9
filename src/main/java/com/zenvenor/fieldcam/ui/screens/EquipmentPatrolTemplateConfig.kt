/*
 * Sets style index 4 with header-card body accent, a fixed name and photographer, and time without
 * seconds; location and coordinates are off.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

/**
 * The verification banner is never set here, so it keeps the state an earlier template left.
 */
internal val EquipmentPatrolTemplateConfig: (CameraViewModel) -> Unit = { vm ->
    vm.updateStyleIndex(4)
    vm.updateWmHeaderCardBodyAccent(true)
    vm.updateCustomName("1\u53f7\u914d\u7535\u7bb1")
    vm.updateWmCustomTextEnabled(false)
    vm.updateWmPhotographerEnabled(true)
    vm.updateWmPhotographerText("\u5f20\u5de5")
    vm.updateWmShowTime(true)
    vm.updateWmTimeShowSeconds(false)
    vm.updateWmShowLocation(false)
    vm.updateWmShowCoordinates(false)
}
