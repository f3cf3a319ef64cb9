/*
 * Decodes a thumbnail of the image at uri, requesting size 200, and wraps it as an ImageBitmap. A
 * null decode result passes through as null.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.ui.graphics.asImageBitmap

internal class BatchImageItemThumbnailDecoder(
    private val context: android.content.Context,
    private val uri: android.net.Uri,
) : () -> androidx.compose.ui.graphics.ImageBitmap? {
    override fun invoke(): androidx.compose.ui.graphics.ImageBitmap? {
        val thumb = decodeThumbnail(context, uri, 200)
        return thumb?.asImageBitmap()
    }
}
