/*
 * Renders the anti-counterfeit code setting as one lazy-list row by reading two state holders
 * during composition and passing them to WatermarkSettingRow. Reading `.value` here makes the row
 * recompose when the code or the enabled flag changes. The switch goes straight to the view model,
 * while tapping the value only sets showAntiDialog to true, leaving the dialog to whatever reads
 * that state.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class AntiCounterfeitItem(
    private val antiCounterfeitCode: State<String>,
    private val antiCounterfeitEnabled: State<Boolean>,
    private val viewModel: CameraViewModel,
    private val showAntiDialog: MutableState<Boolean>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val code = antiCounterfeitCode.value
        // A blank code, whether empty or whitespace-only such as "  ", shows a fixed prompt
        // instead. Any other string is shown exactly as stored, without trimming.
        val codePreview =
            if (code.isBlank()) {
                "点击设置或生成"
            } else {
                code
            }
        // The click handler only opens the dialog, so it is created once and remembered.
        val onValueClick = remember { { showAntiDialog.value = true } }
        WatermarkSettingRow(
            title = "防伪码",
            value = codePreview,
            checked = antiCounterfeitEnabled.value,
            onCheckedChange = viewModel::updateAntiCounterfeitEnabled,
            onValueClick = onValueClick,
        )
    }
}
