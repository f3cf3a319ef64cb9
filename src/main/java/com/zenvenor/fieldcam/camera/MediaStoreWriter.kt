/*
 * Creates one MediaStore row, then streams the bytes into it through the caller's writer. On API
 * 29+ the row carries a relative folder and stays pending during the write; older versions get an
 * absolute file path in DATA instead. An exception while writing or releasing the row deletes it
 * and returns null.
 */
package com.zenvenor.fieldcam.camera

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.OutputStream

/** Inserts one media item into MediaStore and writes its bytes; null when the insert or write fails. */
internal object MediaStoreWriter {

    fun insert(ctx: Context, collection: Uri, displayName: String, mimeType: String, relativePath: String, write: (OutputStream) -> Unit): Uri? {
        val resolver = ctx.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000L)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                // Pending rows stay hidden from other apps until the flag is cleared after the
                // write.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            } else {
                @Suppress("DEPRECATION")
                val dir = File(Environment.getExternalStorageDirectory(), relativePath).apply { mkdirs() }
                @Suppress("DEPRECATION")
                put(MediaStore.MediaColumns.DATA, File(dir, displayName).absolutePath)
            }
        }
        val uri = resolver.insert(collection, values) ?: return null
        return try {
            // A missing stream becomes an exception, so the catch below deletes the row.
            resolver.openOutputStream(uri)?.use(write) ?: throw IllegalStateException("no output stream")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
            }
            uri
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            null
        }
    }
}
