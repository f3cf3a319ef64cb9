package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import java.io.File
import kotlin.math.roundToInt

/** The image at [uri] at full size; null when it cannot be opened or decoded. */
internal fun decodeBitmap(context: Context, uri: Uri): Bitmap? =
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }

/** Cuts [rect] (bitmap pixels) out of [source], the decoded image at [uri], into a cache JPEG; its Uri, or null. */
internal fun cropImage(context: Context, uri: Uri, source: ImageBitmap, rect: Rect): Uri? {
    val bmp = source.asAndroidBitmap()
    val left = rect.left.roundToInt().coerceIn(0, bmp.width - 1)
    val top = rect.top.roundToInt().coerceIn(0, bmp.height - 1)
    val width = (rect.right.roundToInt() - left).coerceIn(1, bmp.width - left)
    val height = (rect.bottom.roundToInt() - top).coerceIn(1, bmp.height - top)
    val cropped = Bitmap.createBitmap(bmp, left, top, width, height)
    val file = File(context.cacheDir, "crop_${System.currentTimeMillis()}.jpg")
    val ok = file.outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    return if (ok) Uri.fromFile(file) else null
}
