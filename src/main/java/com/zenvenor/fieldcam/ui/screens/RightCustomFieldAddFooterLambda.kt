/*
 * Forwards each invoke to the captured onAddCustomFooter action.
 */
package com.zenvenor.fieldcam.ui.screens

private class RightCustomFieldAddFooterLambda(
    private val onAddCustomFooter: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onAddCustomFooter()
    }
}
