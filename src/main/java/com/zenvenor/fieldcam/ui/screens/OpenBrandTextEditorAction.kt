/*
 * Opens the footer brand text editor by placing a LineEditSession into footerLineEditSession. The
 * session is prefilled with the current brand text and wired to clear and save actions on the view
 * model.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class OpenBrandTextEditorAction(
    private val wmFooterBrandCustomText: State<String>,
    private val viewModel: CameraViewModel,
    private val footerLineEditSession: MutableState<LineEditSession?>
) : () -> Unit {
    override fun invoke() {
        // The brand text is read at click time, so the editor starts from whatever text is current
        // when it opens.
        footerLineEditSession.value = LineEditSession(
            title = "添加自定义水印",
            initial = wmFooterBrandCustomText.value,
            placeholder = "留空显示「-古灵相机-」",
            neutralLabel = "恢复默认",
            onNeutral = ClearBrandTextAction(viewModel),
            onSave = BrandTextSubmitAction(viewModel)
        )
    }
}
