/*
 * Starts editing the brand name by putting a LineEditSession, seeded with the current text, into
 * lineEdit; saving hands the edited string straight to the view model.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class BrandLogoTextEdit(
    private val wmBrandLogoText: State<String>,
    private val viewModel: CameraViewModel,
    private val lineEdit: MutableState<LineEditSession?>,
) : Function0<Unit> {
    override fun invoke() {
        val current = wmBrandLogoText.value
        lineEdit.value = LineEditSession(
            title = "品牌名称",
            initial = current,
            placeholder = "显示在水印中为「品牌：xxx」",
            neutralLabel = null,
            onNeutral = null,
            onSave = viewModel::updateWmBrandLogoText,
        )
    }
}
