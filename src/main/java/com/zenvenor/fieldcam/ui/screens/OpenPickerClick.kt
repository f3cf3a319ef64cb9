/*
 * Click handler that launches the picker with Unit input; its Uri? result arrives through the
 * launcher's callback.
 */
package com.zenvenor.fieldcam.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

internal class OpenPickerClick(
    private val pickLauncher: ManagedActivityResultLauncher<Unit, Uri?>
) : () -> Unit {
    override fun invoke() {
        pickLauncher.launch(Unit)
    }
}
