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
 * Row for the anti-counterfeit code. Clicking the value only raises showAntiDialog and does not
 * edit the code here.
 */
internal class AntiCounterfeitItem(
    private val antiCounterfeitCode: State<String>,
    private val antiCounterfeitEnabled: State<Boolean>,
    private val viewModel: CameraViewModel,
    private val showAntiDialog: MutableState<Boolean>,
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer?,
        changed: Int,
    ) {
        if ((changed and 0x51) == 0x10 && composer!!.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(865710371, changed, -1, "com.zenvenor.fieldcam.ui.screens.WatermarkEditScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (WatermarkEditScreen.kt:481)")
        }
        val code = antiCounterfeitCode.value
        // A blank or whitespace-only code shows a hint to set or generate one.
        val codePreview =
            if (code.isBlank()) {
                "点击设置或生成"
            } else {
                code
            }
        // The click handler only opens the dialog, so it is created once and remembered.
        composer!!.startReplaceableGroup(-999255954)
        var onValueClick = composer.rememberedValue()
        // Composer.Empty means nothing has been stored yet, which only happens on the first pass.
        // Later passes reuse the stored lambda, so the row always gets the same instance.
        if (onValueClick == Composer.Empty) {
            onValueClick = { showAntiDialog.value = true }
            composer.updateRememberedValue(onValueClick)
        }
        // The group closes before the row is emitted, which keeps the remembered slot in its own
        // group.
        composer.endReplaceableGroup()
        WatermarkSwitchRow(
            title = "防伪码",
            valuePreview = codePreview,
            checked = antiCounterfeitEnabled.value,
            onCheckedChange = viewModel::updateAntiCounterfeitEnabled,
            onValueClick = onValueClick as () -> Unit,
            showDivider = false,
            composer = composer,
            changed = 0x6006,
            default = 0x20,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
