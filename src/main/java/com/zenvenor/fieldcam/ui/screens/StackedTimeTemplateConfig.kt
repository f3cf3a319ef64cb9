/*
 * Applies style index 8 with location shown and coordinates and custom text hidden; the stacked
 * primary is not set here, so it is left unchanged.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal val StackedTimeTemplateConfig: (CameraViewModel) -> Unit = { vm ->
    vm.updateStyleIndex(8)
    vm.updateWmShowLocation(true)
    vm.updateWmShowCoordinates(false)
    vm.updateWmCustomTextEnabled(false)
}
