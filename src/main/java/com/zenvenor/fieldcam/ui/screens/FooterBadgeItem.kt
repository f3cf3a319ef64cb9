/*
 * Renders the bottom-right badge row. footerResolved is shown exactly as passed in, the switch
 * sets the badge flag through the view model, and tapping the value runs BadgeFieldTextEdit.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class FooterBadgeItem(
    private val footerResolved: String,
    private val watermarkBadgeEnabled: State<Boolean>,
    private val viewModel: CameraViewModel,
    private val wmFooterBrandCustomText: State<String>,
    private val lineEdit: MutableState<LineEditSession?>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        WatermarkSettingRow(
            title = "右下角标识",
            value = footerResolved,
            checked = watermarkBadgeEnabled.value,
            onCheckedChange = viewModel::updateBadgeEnabled,
            onValueClick = BadgeFieldTextEdit(
                viewModel,
                wmFooterBrandCustomText,
                lineEdit
            ),
        )
    }
}
