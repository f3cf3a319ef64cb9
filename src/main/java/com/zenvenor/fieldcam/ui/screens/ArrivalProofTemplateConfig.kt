/*
 * Sets style index 4 and switches on the photographer line and verification banner.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal val ArrivalProofTemplateConfig: (CameraViewModel) -> Unit = { vm ->
    vm.updateStyleIndex(4)
    vm.updateWmPhotographerEnabled(true)
    vm.updateWmShowVerificationBanner(true)
}
