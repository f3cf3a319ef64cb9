/*
 * Save callback for the name and company dialog: it stores the name first, then the company, and
 * only after both updates lowers the dialog flag.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.camera.CameraViewModel

internal class SaveCustomTextAction(
    private val viewModel: CameraViewModel,
    private val customTextDialog: MutableState<Boolean>,
) : (String, String) -> Unit {
    override fun invoke(n: String, c: String) {
        viewModel.updateCustomName(n)
        viewModel.updateCustomCompany(c)
        customTextDialog.value = false
    }
}
