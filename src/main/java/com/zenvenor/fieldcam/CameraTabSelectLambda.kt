/*
 * Switches the camera to the mode that matches the stored camera tab index, reading the state
 * value at call time rather than when the object is built.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.ui.navigation.CameraMode

internal class CameraTabSelectLambda(
    private val cameraTab: State<Int>,
    private val viewModel: CameraViewModel,
    private val screenTag: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        selectCameraMode(viewModel, screenTag, CameraMode.fromTabIndex(cameraTab.value))
    }
}
