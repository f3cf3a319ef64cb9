/*
 * Opens the personal card editor by putting a new session into the shared lineEdit state. The
 * session is prefilled with the current card text and hands a saved result to the view model
 * through the card text saver.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WatermarkPersonalCardEditAction(
    private val wmPersonalCardText: State<String>,
    private val viewModel: CameraViewModel,
    private val lineEdit: MutableState<LineEditSession?>,
) : Function0<Unit> {
    override fun invoke() {
        lineEdit.value =
            LineEditSession(
                "名片内容",
                wmPersonalCardText.value,
                "显示为「名片：xxx」",
                null,
                null,
                WatermarkPersonalCardTextSaver(viewModel),
            )
    }
}
