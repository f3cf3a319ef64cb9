/*
 * Empties the shared image list and resets both the previewed URI and its bitmap to null in one
 * call, so no stale preview is left behind.
 */
package com.zenvenor.fieldcam.ui.screens

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.ImageBitmap

internal class ClearPreviewAction(
    private val imageUris: SnapshotStateList<Uri>,
    private val previewUri: MutableState<Uri?>,
    private val previewBitmap: MutableState<ImageBitmap?>
) : () -> Unit {
    override fun invoke() {
        imageUris.clear()
        previewUri.value = null
        previewBitmap.value = null
    }
}
