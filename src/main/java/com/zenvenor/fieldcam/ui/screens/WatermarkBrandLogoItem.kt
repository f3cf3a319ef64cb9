/*
 * Draws the brand logo row of the watermark settings list from two Compose states, the enabled
 * flag and the brand name. Switching the row goes to the view model through a setter. Tapping the
 * value opens a line edit session whose save also goes to the view model.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WatermarkBrandLogoItem(
    private val wmBrandLogoEnabled: State<Boolean>,
    private val wmBrandLogoText: State<String>,
    private val viewModel: CameraViewModel,
    private val lineEdit: MutableState<LineEditSession?>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        WatermarkSettingRow(
            title = "品牌图(logo)",
            value = when {
                // A disabled row shows the edit hint even when a brand name is set; only an
                // enabled row with a blank name asks for one.
                !wmBrandLogoEnabled.value -> "点击可编辑"
                wmBrandLogoText.value.isBlank() -> "点击设置品牌名称"
                else -> wmBrandLogoText.value
            },
            checked = wmBrandLogoEnabled.value,
            onCheckedChange = WatermarkBrandLogoEnabledSetter(viewModel),
            onValueClick = WatermarkBrandLogoTextEditor(
                wmBrandLogoText,
                viewModel,
                lineEdit
            ),
        )
    }
}
