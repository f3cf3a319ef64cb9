/*
 * Click handler that opens a single-line editor for the photographer watermark text, seeded with
 * the current value from Compose state.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class PhotographerEditClick(
    private val wmPhotographerText: androidx.compose.runtime.State<String>,
    private val viewModel: CameraViewModel,
    private val lineEdit: androidx.compose.runtime.MutableState<LineEditSession?>,
) : Function0<Unit> {
    /**
     * This handler only publishes the session to lineEdit; the entered text later reaches the view
     * model through PhotographerTextChanged.
     */
    override fun invoke() {
        LineEditSession(
            title = "拍摄人",
            initial = wmPhotographerText.value,
            placeholder = "",
            null,
            null,
            onSave = PhotographerTextChanged(viewModel),
        ).let {  lineEdit.value = it  }
    }
}
