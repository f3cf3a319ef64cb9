/*
 * Starts a single-line edit session for the custom name by passing a new LineEditSession up
 * through the callback. Saved text goes through WatermarkCustomNameSave to the view model.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.State
import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WatermarkCustomNameEdit(
    private val onEditSessionChange: (LineEditSession?) -> Unit,
    private val customName: State<String>,
    private val viewModel: CameraViewModel,
) : Function0<Unit> {
    override fun invoke() {
        // The current name is read when the editor opens, so a name changed since this object was
        // built still appears.
        onEditSessionChange(
            LineEditSession(
                title = "编辑姓名",
                initial = customName.value,
                placeholder = "请输入姓名",
                null,
                null,
                onSave = WatermarkCustomNameSave(viewModel)
            )
        )
    }
}
