/*
 * Puts the camera into collage mode through the shared selectCameraMode helper, which receives
 * both the view model and the screen tag.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.ui.navigation.CameraMode

internal class CollageCameraLambda(
    private val viewModel: CameraViewModel,
    private val screenTag: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        selectCameraMode(viewModel, screenTag, CameraMode.Collage)
    }
}
