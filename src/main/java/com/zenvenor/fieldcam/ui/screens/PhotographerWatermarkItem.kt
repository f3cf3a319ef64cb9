package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.zenvenor.fieldcam.camera.CameraViewModel

/**
 * Row body for the photographer field. The states are read on every call, so the row always shows
 * their current values.
 */
internal class PhotographerWatermarkItem(
    private val wmPhotographerText: State<String>,
    private val wmPhotographerEnabled: State<Boolean>,
    private val viewModel: CameraViewModel,
    private val lineEdit: MutableState<LineEditSession?>,
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer?,
        changed: Int,
    ) {
        // When the change flags report nothing new and the composer is skipping, the previous
        // output is kept and nothing below runs.
        if ((changed and 0x51) == 0x10 && composer!!.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Trace start and end use the same check, so a started trace event is always closed.
        if (isTraceInProgress()) {
            traceEventStart(1676285925, changed, -1, "com.zenvenor.fieldcam.ui.screens.WatermarkEditScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (WatermarkEditScreen.kt:444)")
        }
        val ph = wmPhotographerText.value
        WatermarkSwitchRow(
            title = "拍摄人",
            valuePreview = ph.ifBlank { "点击可编辑" },
            checked = wmPhotographerEnabled.value,
            onCheckedChange = PhotographerEnabledChanged(
                viewModel
            ),
            onValueClick = PhotographerTextEdit(
                wmPhotographerText,
                viewModel,
                lineEdit
            ),
            showDivider = false,
            composer = composer,
            changed = 6,
            default = 0x20,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
