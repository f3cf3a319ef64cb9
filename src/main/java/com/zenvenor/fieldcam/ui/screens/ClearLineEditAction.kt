/*
 * Callback that closes the shared line editor by setting its session state back to null.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState

internal class ClearLineEditAction(
    private val lineEdit: MutableState<LineEditSession?>,
) : () -> Unit {
    override fun invoke() {
        lineEdit.value = null
    }
}
