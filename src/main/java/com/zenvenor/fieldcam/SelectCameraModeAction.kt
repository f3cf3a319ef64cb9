/*
 * Callback that reads the camera tab index only when invoked, so later tab changes are picked up,
 * maps it through CameraMode.fromTabIndex, and passes that mode with the view model and shared
 * screen tag to selectCameraMode.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.ui.navigation.CameraMode

internal class SelectCameraModeAction(
    private val cameraViewModel: CameraViewModel,
    private val screenTag: MutableState<String>,
    private val cameraTab: State<Int>,
) : () -> Unit {
    override fun invoke() {
        selectCameraMode(
            cameraViewModel = cameraViewModel,
            screenTag = screenTag,
            mode = CameraMode.fromTabIndex(cameraTab.value),
        )
    }
}
