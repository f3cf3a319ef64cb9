/*
 * Returns a callback that appends newly picked image URIs to the shared list, keeping first-seen
 * order.
 */
package com.zenvenor.fieldcam.ui.screens

import android.net.Uri
import androidx.compose.runtime.snapshots.SnapshotStateList

internal fun ImageToPdfAddImages(imageUris: SnapshotStateList<Uri>): (List<Uri>) -> Unit = { uris
  ->
  for (uri in uris) {
    // Repeats within one batch are dropped too, since earlier adds are already in the list.
    if (uri !in imageUris) imageUris.add(uri)
  }
}
