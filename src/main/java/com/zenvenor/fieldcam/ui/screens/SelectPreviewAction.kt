/*
 * Makes the given URI the preview and increments a shared nonce, so picking the same URI again
 * still counts as a change.
 */
package com.zenvenor.fieldcam.ui.screens

import android.net.Uri
import androidx.compose.runtime.MutableState

internal class SelectPreviewAction(
    private val uri: Uri,
    private val previewUri: MutableState<Uri?>,
    private val previewNonce: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        previewUri.value = uri
        previewNonce.value = previewNonce.value + 1
    }
}
