package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Decodes the thumbnail off the main thread; stores null when decoding fails.
private suspend fun loadUriThumbnail(
    context: Context,
    uri: Uri,
    imageBitmap: MutableState<ImageBitmap?>,
) {
    // A failed decode overwrites any earlier bitmap with null instead of keeping it.
    imageBitmap.value = withContext(Dispatchers.IO) { decodeThumbnail(context, uri, 400)?.asImageBitmap() }
}
