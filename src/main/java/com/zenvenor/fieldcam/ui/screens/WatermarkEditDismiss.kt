/*
 * Closes any open line edit session by reporting a null session to the callback.
 */
package com.zenvenor.fieldcam.ui.screens

internal class WatermarkEditDismiss(
    private val onEditSessionChange: (LineEditSession?) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onEditSessionChange(null)
    }
}
