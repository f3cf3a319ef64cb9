/*
 * Removes the first entry equal to its URI from the snapshot list. If nothing matches, the list
 * stays unchanged.
 */
package com.zenvenor.fieldcam.ui.screens

import android.net.Uri
import androidx.compose.runtime.snapshots.SnapshotStateList

/** 从待转换列表中移除一张图片。 */
class RemovePdfImageAction(
    private val imageUris: SnapshotStateList<Uri>,
    private val uri: Uri,
) : () -> Unit {
    override operator fun invoke() {
        imageUris.remove(uri)
    }
}
