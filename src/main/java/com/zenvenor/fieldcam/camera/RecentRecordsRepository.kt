/*
 * Lists the app's own saved photos and videos. It queries MediaStore for items under its Pictures
 * and Movies folders, then merges both lists by date added. Each query returns at most limit
 * items, newest first, which is enough to find the newest limit items overall.
 */
package com.zenvenor.fieldcam.camera

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

/** The photos and videos the app saved to the gallery (its FieldCam folders), newest first. */
object RecentRecordsRepository {

    const val FOLDER = "FieldCam"
    val picturesRelativePath: String = "${Environment.DIRECTORY_PICTURES}/$FOLDER/"
    val moviesRelativePath: String = "${Environment.DIRECTORY_MOVIES}/$FOLDER/"

    /** Blocking MediaStore query; call it off the main thread. */
    fun loadRecent(context: Context, limit: Int): List<RecentRecordItem> {
        val photos = query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picturesRelativePath, false, limit)
        val videos = query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, moviesRelativePath, true, limit)
        // Example: with limit 3, photos at 9, 7 and 5 and videos at 8 and 6 seconds give 9, 8 and
        // 7.
        return (photos + videos).sortedByDescending { it.dateAddedSec }.take(limit)
    }

    private fun query(context: Context, collection: Uri, relativePath: String, isVideo: Boolean, limit: Int): List<RecentRecordItem> {
        // Before API 29 there is no RELATIVE_PATH column, so the file path is matched instead.
        val (selection, arg) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            "${MediaStore.MediaColumns.RELATIVE_PATH} LIKE ?" to "$relativePath%"
        } else {
            // The pattern matches the folder anywhere in the absolute path, so any path containing
            // "/Pictures/FieldCam/" counts.
            @Suppress("DEPRECATION")
            "${MediaStore.MediaColumns.DATA} LIKE ?" to "%/$relativePath%"
        }
        val items = mutableListOf<RecentRecordItem>()
        context.contentResolver.query(
            collection,
            arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATE_ADDED),
            selection,
            arrayOf(arg),
            "${MediaStore.MediaColumns.DATE_ADDED} DESC"
        )?.use { c ->
            while (c.moveToNext() && items.size < limit) {
                // Columns are read by index in projection order: 0 is _ID, and 1 is DATE_ADDED in
                // seconds.
                items.add(RecentRecordItem(ContentUris.withAppendedId(collection, c.getLong(0)), isVideo, c.getLong(1)))
            }
        }
        return items
    }
}
