/*
 * Forwards each invoke to the captured onEditWatermark action, nothing more.
 */
package com.zenvenor.fieldcam.ui.screens

internal class RightCustomFieldCompanyClick(
    private val onEditWatermark: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onEditWatermark()
    }
}
