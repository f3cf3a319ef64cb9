/*
 * Picks style index 8 with the onsite entry as the stacked primary, showing time with seconds and
 * coordinates but no location, plus a fixed custom name.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.camera.WmStackPrimary

internal val FootprintSnapshotTemplateConfig: (CameraViewModel) -> Unit = { vm ->
    vm.updateStyleIndex(8)
    vm.updateWmStackPrimary(WmStackPrimary.ONSITE)
    vm.updateWmTimeShowSeconds(true)
    vm.updateWmShowLocation(false)
    vm.updateWmShowCoordinates(true)
    vm.updateWmShowTime(true)
    vm.updateWmCustomTextEnabled(true)
    vm.updateCustomName("足迹快照")
}
