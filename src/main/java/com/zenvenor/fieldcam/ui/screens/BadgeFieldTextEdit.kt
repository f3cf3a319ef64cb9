/*
 * Starts editing the bottom-right badge text by writing a LineEditSession into lineEdit; whatever
 * reads lineEdit handles the rest.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class BadgeFieldTextEdit(
    private val viewModel: CameraViewModel,
    private val wmFooterBrandCustomText: State<String>,
    private val lineEdit: MutableState<LineEditSession?>,
) : Function0<Unit> {
    override fun invoke() {
        // The text is read when the callback runs, not when the object is built, so the editor
        // starts from the latest value.
        val current = wmFooterBrandCustomText.value
        lineEdit.value = LineEditSession(
            title = "右下角标识文字",
            initial = current,
            placeholder = "留空显示默认「-时镜-」",
            neutralLabel = "恢复默认",
            onNeutral = { viewModel.updateWmFooterBrandCustomText("") },
            onSave = {
                viewModel.updateWmFooterBrandCustomText(it)
                // Saving custom text also turns the badge on.
                viewModel.updateBadgeEnabled(true)
            },
        )
    }
}
