/*
 * A no-argument callback that sets the shared font-scale dialog flag to true and never sets it
 * back to false.
 */
package com.zenvenor.fieldcam.ui.screens

/** 打开字号缩放对话框。 */
internal class ShowFontScaleDialogAction(
    private val showFontScaleDialog: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showFontScaleDialog.value = true
    }
}
