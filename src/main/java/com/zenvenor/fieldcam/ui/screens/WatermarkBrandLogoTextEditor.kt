/*
 * Opens the brand name editor by putting a new session into the shared lineEdit state. The session
 * is prefilled with the current text, and a saved result goes to the view model through the text
 * saver.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WatermarkBrandLogoTextEditor(
    private val wmBrandLogoText: State<String>,
    private val viewModel: CameraViewModel,
    private val lineEdit: MutableState<LineEditSession?>,
) : Function0<Unit> {
    override fun invoke() {
        lineEdit.value =
            LineEditSession(
                "品牌名称",
                wmBrandLogoText.value,
                "显示为「品牌：xxx」",
                null,
                null,
                WatermarkBrandLogoTextSaver(viewModel),
            )
    }
}
