/*
 * Starts a single-line edit session for the anti-counterfeit code by passing a new LineEditSession
 * up through the callback. Saving goes through WatermarkAntiCounterfeitCodeSave to the view model.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.State
import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WatermarkAntiCounterfeitCodeEdit(
    private val onEditSessionChange: (LineEditSession?) -> Unit,
    private val antiCounterfeitCode: State<String>,
    private val viewModel: CameraViewModel,
) : Function0<Unit> {
    override fun invoke() {
        // The initial text is read from the state when the editor is opened, not when this object
        // is built, so it shows the current code.
        onEditSessionChange(
            LineEditSession(
                title = "编辑防伪码",
                initial = antiCounterfeitCode.value,
                placeholder = "留空则自动生成",
                null,
                null,
                onSave = WatermarkAntiCounterfeitCodeSave(viewModel)
            )
        )
    }
}
