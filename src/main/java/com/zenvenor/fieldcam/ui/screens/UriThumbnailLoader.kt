/*
 * Shows a rounded, cropped preview of an image Uri. UriThumbnail holds an ImageBitmap state, and a
 * LaunchedEffect calls loadUriThumbnail. That function decodes with decodeThumbnail on the IO
 * dispatcher and writes the bitmap, or null, into the state, which triggers recomposition. Until a
 * bitmap arrives, or if decoding yields null, only the divider-colored tile is drawn.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zenvenor.fieldcam.ui.theme.dividerColor
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Decodes the thumbnail off the main thread; stores null when decoding fails.
internal suspend fun loadUriThumbnail(
    context: Context,
    uri: Uri,
    imageBitmap: MutableState<ImageBitmap?>,
) {
    // A null decode result passes through ?. so the state becomes null rather than keeping an
    // older bitmap.
    imageBitmap.value = withContext(Dispatchers.IO) { decodeThumbnail(context, uri, 400)?.asImageBitmap() }
}

/** Small square preview of the image at [uri]; a plain tile until it has loaded or when unreadable. */
@Composable
internal fun UriThumbnail(uri: Uri, modifier: Modifier) {
    val context = LocalContext.current
    // The state is keyed on uri, so a new uri starts at null instead of showing the previous
    // image. The LaunchedEffect with the same key cancels the old load.
    val imageBitmap = remember(uri) { mutableStateOf<ImageBitmap?>(null) }
    LaunchedEffect(uri) { loadUriThumbnail(context, uri, imageBitmap) }
    Box(modifier.clip(RoundedCornerShape(10.dp)).background(dividerColor)) {
        imageBitmap.value?.let {
            Image(it, contentDescription = null, modifier = Modifier.matchParentSize(), contentScale = ContentScale.Crop)
        }
    }
}
