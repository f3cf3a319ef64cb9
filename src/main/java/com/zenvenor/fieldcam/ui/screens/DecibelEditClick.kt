/*
 * Click handler that opens a single-line editor for the decibel watermark text, seeded with the
 * current value from Compose state.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class DecibelEditClick(
    private val wmDecibelText: androidx.compose.runtime.State<String>,
    private val viewModel: CameraViewModel,
    private val lineEdit: androidx.compose.runtime.MutableState<LineEditSession?>,
) : Function0<Unit> {
    /**
     * This handler saves no setting itself: it only publishes the session to lineEdit, and the
     * edited text later reaches the view model through DecibelTextChanged.
     */
    override fun invoke() {
        LineEditSession(
            title = "分贝",
            initial = wmDecibelText.value,
            placeholder = "例如：70 (正常音量)",
            null,
            null,
            onSave = DecibelTextChanged(viewModel),
        ).let {  lineEdit.value = it  }
    }
}
