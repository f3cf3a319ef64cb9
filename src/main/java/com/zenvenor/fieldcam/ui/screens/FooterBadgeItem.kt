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
 * Row for the bottom-right badge. footerResolved is a plain string, so its preview changes only
 * when a new item is built with a new value.
 */
internal class FooterBadgeItem(
    private val footerResolved: String,
    private val watermarkBadgeEnabled: State<Boolean>,
    private val viewModel: CameraViewModel,
    private val wmFooterBrandCustomText: State<String>,
    private val lineEdit: MutableState<LineEditSession?>,
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer?,
        changed: Int,
    ) {
        // When the change flags report nothing new and the composer is skipping, the previous
        // output is kept.
        if ((changed and 0x51) == 0x10 && composer!!.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(1270998148, changed, -1, "com.zenvenor.fieldcam.ui.screens.WatermarkEditScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (WatermarkEditScreen.kt:460)")
        }
        WatermarkSwitchRow(
            title = "右下角标识",
            valuePreview = footerResolved,
            checked = watermarkBadgeEnabled.value,
            onCheckedChange = viewModel::updateBadgeEnabled,
            onValueClick = BadgeFieldTextEdit(
                viewModel,
                wmFooterBrandCustomText,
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
