/*
 * Starts a single-line edit session for the bottom-right footer text by passing a new
 * LineEditSession up through the callback. Saved text goes through WatermarkFooterBrandTextSave to
 * the view model.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.State
import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WatermarkFooterBrandEdit(
    private val onEditSessionChange: (LineEditSession?) -> Unit,
    private val footerBrandText: State<String>,
    private val viewModel: CameraViewModel,
) : Function0<Unit> {
    override fun invoke() {
        // The current footer text is read when the editor opens, so the field starts from the
        // latest state value.
        onEditSessionChange(
            LineEditSession(
                title = "编辑右下角标识",
                initial = footerBrandText.value,
                placeholder = "留空则显示默认文字",
                null,
                null,
                onSave = WatermarkFooterBrandTextSave(viewModel)
            )
        )
    }
}
