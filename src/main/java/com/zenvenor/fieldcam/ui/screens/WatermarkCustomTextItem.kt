/*
 * Draws the custom text row of the watermark list, summing up two Compose states, name and
 * company, as one value. The switch goes to the view model. A tap on the value does not start a
 * line edit session. It only sets the shared customTextDialog flag to true.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.zenvenor.fieldcam.camera.CameraViewModel

internal class WatermarkCustomTextItem(
    private val wmCustomTextEnabled: State<Boolean>,
    private val customName: State<String>,
    private val customCompany: State<String>,
    private val viewModel: CameraViewModel,
    private val customTextDialog: MutableState<Boolean>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // With name "A" and a blank company the value is "A", and with both set it is "A · B".
        // When the row is off, or both parts are blank, it shows the edit hint. The opener is
        // remembered, so one instance lasts across recompositions.
        WatermarkSettingRow(
            // Shows the non-blank parts of name and company, joined by a middle dot
            title = "自定义文字", value =
                if (wmCustomTextEnabled.value && (customName.value.isNotBlank() || customCompany.value.isNotBlank()))
                    listOf(customName.value, customCompany.value).filter { it.isNotBlank() }
                        .joinToString(" · ")
                else "点击可编辑", checked = wmCustomTextEnabled.value,
            onCheckedChange = WatermarkCustomTextEnabledSetter(viewModel), onValueClick =
                remember { WatermarkCustomTextDialogOpener(customTextDialog) })
    }
}
