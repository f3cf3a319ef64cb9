/*
 * Removes one URI from the batch list. If that URI was the one being previewed, the preview moves
 * to the first remaining image, or to null once the list is empty.
 */
package com.zenvenor.fieldcam.ui.screens

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.ImageBitmap

internal class RemoveImageAction(
    private val uri: Uri,
    private val imageUris: SnapshotStateList<Uri>,
    private val previewUri: MutableState<Uri?>,
    private val previewBitmap: MutableState<ImageBitmap?>
) : () -> Unit {
    override fun invoke() {
        // This is read before removal, because the preview check depends on the state as it was.
        val wasPreview = uri == previewUri.value
        imageUris.remove(uri)
        
        // If the removed image was being previewed, fall back to the first remaining one
        if (wasPreview) {
            previewUri.value = imageUris.firstOrNull()
            // The old bitmap is dropped so it is not shown under the new preview URI.
            previewBitmap.value = null
        }
    }
}
