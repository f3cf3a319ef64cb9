/*
 * Streams a finished video file into the app's movies folder as an MP4 item through
 * MediaStoreWriter; the source file is left in place.
 */
package com.zenvenor.fieldcam.camera

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/** Copies a finished video file into the gallery's Movies/FieldCam folder. */
object VideoSaver {

    fun exportToGallery(ctx: Context, displayName: String, file: File): Uri? =
        MediaStoreWriter.insert(
            ctx, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, displayName, "video/mp4",
            RecentRecordsRepository.moviesRelativePath
        ) { out -> file.inputStream().use { it.copyTo(out) } }
}
