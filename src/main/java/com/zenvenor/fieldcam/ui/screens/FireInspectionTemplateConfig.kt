/*
 * Applies style index 9 with time, location, a custom name, photographer and serial shown, and
 * seconds and coordinates hidden; the serial pattern passes through expandPlaceholders each time
 * this lambda runs, and that result is what gets stored.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal val FireInspectionTemplateConfig: (CameraViewModel) -> Unit = { vm ->
    vm.updateStyleIndex(9)
    vm.updateWmTimeShowSeconds(false)
    vm.updateWmShowTime(true)
    vm.updateWmShowLocation(true)
    vm.updateWmCustomTextEnabled(true)
    vm.updateCustomName("B2 消控#12")
    vm.updateWmPhotographerEnabled(true)
    vm.updateWmPhotographerText("李老师")
    vm.updateWmSerialEnabled(true)
    vm.updateWmSerialText(WatermarkDynamicCopy.expandPlaceholders("XF-{year}-{month}{day}"))
    vm.updateWmShowCoordinates(false)
}
