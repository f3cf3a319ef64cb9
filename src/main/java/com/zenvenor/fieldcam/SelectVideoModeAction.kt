/*
 * Returns an action that passes the view model, screenTag and CameraMode.Video to selectCameraMode
 * to change the camera mode.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.ui.navigation.CameraMode

internal fun selectVideoModeAction(
    viewModel: CameraViewModel,
    screenTag: MutableState<String>,
): () -> Unit = {
    selectCameraMode(viewModel, screenTag, CameraMode.Video)
}
