package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.zenvenor.fieldcam.camera.CameraViewModel

/**
 * The time row can be toggled but not edited.
 */
internal class WatermarkTimeItem(
    private val timeText: State<String>,
    private val wmShowTime: State<Boolean>,
    private val viewModel: CameraViewModel,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // No edit action is passed, so the value is not editable. The time text still shows while the row
        // is off.
        WatermarkSettingRow(
            "时间", timeText.value, wmShowTime.value,
            WatermarkShowTimeSetter(viewModel),
        )
    }
}
