/*
 * Finishes an edit by passing the entered text to the session's save callback and then clearing
 * the session.
 */
package com.zenvenor.fieldcam.ui.screens

internal class WatermarkEditSave(
    private val session: LineEditSession,
    private val onEditSessionChange: (LineEditSession?) -> Unit,
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        // The save runs before the session is cleared, so the callback is called while the session
        // is still the open one.
        session.onSave(text)
        onEditSessionChange(null)
    }
}
