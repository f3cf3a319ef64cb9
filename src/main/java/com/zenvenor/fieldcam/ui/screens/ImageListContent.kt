/*
 * Draws the batch image list in the caller's column. It shows a right-aligned clear button, then
 * one BatchImageItem per URI in list order. It hands the same list and preview state holders to
 * the action objects it builds, so a click changes that shared state and Compose recomposes from
 * it. An item counts as selected when its URI equals the current preview URI.
 */
package com.zenvenor.fieldcam.ui.screens

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap

internal class ImageListContent(
    private val imageUris: SnapshotStateList<Uri>,
    private val isProcessing: MutableState<Boolean>,
    private val previewUri: MutableState<Uri?>,
    private val previewBitmap: MutableState<ImageBitmap?>,
    private val previewNonce: MutableState<Int>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The clear button is left out while processing is true, so the list cannot be emptied
        // mid-run.
        if (!isProcessing.value) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    onClick = remember {
                        ClearPreviewAction(
                            imageUris = imageUris,
                            previewUri = previewUri,
                            previewBitmap = previewBitmap
                        )
                    },
                    content = { Text(text = "清空") }
                )
            }
        }

        // The index is the current list position, so it shifts after a removal. Fresh select and
        // remove actions are built for each URI on every recomposition.
        imageUris.forEachIndexed { index, uri ->
            BatchImageItem(
                uri = uri,
                index = index,
                isSelected = uri == previewUri.value,
                isProcessing = isProcessing.value,
                onSelect = SelectPreviewAction(
                    uri = uri,
                    previewUri = previewUri,
                    previewNonce = previewNonce
                ),
                onRemove = RemoveImageAction(
                    uri = uri,
                    imageUris = imageUris,
                    previewUri = previewUri,
                    previewBitmap = previewBitmap
                )
            )
        }
    }
}
