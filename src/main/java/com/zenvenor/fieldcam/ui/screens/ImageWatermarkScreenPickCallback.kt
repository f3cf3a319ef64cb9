/*
 * Stores a picked image Uri in shared Compose state; a null pick result is ignored, so the earlier
 * selection is kept.
 */
package com.zenvenor.fieldcam.ui.screens

import android.net.Uri
import androidx.compose.runtime.MutableState

internal class ImageWatermarkScreenPickCallback(
    private val selectedUri: MutableState<Uri?>,
) : Function1<Uri?, Unit> {
    override fun invoke(uri: Uri?) {
        uri?.let {
            selectedUri.value = it
        }
    }
}
