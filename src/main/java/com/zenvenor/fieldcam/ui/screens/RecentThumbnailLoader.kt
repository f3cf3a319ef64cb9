/*
 * Produces a preview bitmap for a recent record and stores it in Compose state. It uses the
 * platform thumbnail API on newer Android versions and a downsampled full decode on older ones.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Size
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.zenvenor.fieldcam.camera.RecentRecordItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads a small preview of the record on the IO dispatcher; null when it cannot be read. */
internal suspend fun loadRecentThumbnail(
    context: Context,
    item: RecentRecordItem,
    state: MutableState<ImageBitmap?>
) {
    // The state is assigned only after withContext returns, so the write happens on the caller's
    // dispatcher and not on the IO dispatcher.
    state.value = withContext(Dispatchers.IO) {
        // Any exception thrown while reading or decoding is caught here and turned into a null
        // result.
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On API 29 and above, the content resolver creates a thumbnail sized for a 320 by
                // 320 target.
                context.contentResolver.loadThumbnail(
                    item.uri,
                    Size(320, 320),
                    null
                ).asImageBitmap()
            } else {
                // If the stream cannot be opened, openInputStream returns null, and that null
                // becomes the result.
                context.contentResolver.openInputStream(item.uri)?.use { input ->
                    val options = BitmapFactory.Options().apply {
                        // Decodes one pixel in eight along each side, so a 4000 by 3000 image
                        // loads as 500 by 375.
                        inSampleSize = 8
                    }
                    BitmapFactory.decodeStream(input, null, options)?.asImageBitmap()
                }
            }
        }.getOrNull()
    }
}
