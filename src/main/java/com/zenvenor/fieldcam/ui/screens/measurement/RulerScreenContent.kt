/*
 * Holds onBack so that rulerScreen can be composed later through invoke.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.compose.runtime.Composable

internal class RulerScreenContent(
    private val onBack: () -> Unit,
    private val changed: Int,
) {

    /** Re-invokes rulerScreen with the captured onBack. */
    @Composable
    fun invoke() {
        rulerScreen(onBack)
    }
}
