/*
 * Opens an altitude line edit by writing a new session into shared state, and saving routes text
 * through AltitudeTextHandler.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zenvenor.fieldcam.camera.CameraViewModel

internal class AltitudeLineEditAction(private val wmAltitudeText: State<String>, private val viewModel: CameraViewModel, private val lineEdit: MutableState<LineEditSession?>) : () -> Unit {
    override fun invoke() {
        // Reads the text at click time, so later edits are seen.
        lineEdit.value = LineEditSession(
            title = "海拔",
            initial = wmAltitudeText.value,
            placeholder = "可由定位自动更新，也可手动修改",
            onSave = AltitudeTextHandler(viewModel)
        )
    }
}
