/*
 * Forwards a click to onClick only when enabled is true; otherwise ignores it.
 */
package com.zenvenor.fieldcam.ui.screens

internal class BatchBottomActionButtonClick(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (enabled) onClick()
    }
}
