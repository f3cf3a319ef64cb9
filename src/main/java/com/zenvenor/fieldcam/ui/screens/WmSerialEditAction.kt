/*
 * Opens an edit session for the serial watermark text when invoked, serving as a reusable
 * Function0 click handler.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WmSerialEditAction(
    private val wmSerialText: State<String>,
    private val viewModel: CameraViewModel,
    private val lineEdit: MutableState<LineEditSession?>,
) : Function0<Unit> {
    override fun invoke() {
        // The text is read on each call, so every session starts from the current value.
        lineEdit.value = LineEditSession("编号", wmSerialText.value, "", null, null, WmSerialTextChanged(viewModel))
    }
}
