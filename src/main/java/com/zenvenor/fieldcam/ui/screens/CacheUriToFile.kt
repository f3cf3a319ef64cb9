/*
 * Copies the content behind a Uri into a timestamped file in the app cache, picking the extension
 * from the resolver's MIME type, and returns null when the copy throws or produces zero bytes.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * 将 Uri 内容复制到应用缓存临时文件，失败或内容为空时返回 null
 *
 * getType() 含 quicktime → .mov；
 * 含 3gpp → .3gp；其余 → .mp4。
 */
internal suspend fun cacheUriToFile(context: Context, uri: Uri): File? =
    try {
        val mimeType  = context.contentResolver.getType(uri)
        // A type of video/quicktime gives .mov, while a null type falls through to .mp4.
        val extension = when {
            mimeType?.contains("quicktime") == true -> ".mov"
            mimeType?.contains("3gpp")      == true -> ".3gp"
            else -> ".mp4"
        }
        val file = File(context.cacheDir, "wm_in_${System.currentTimeMillis()}$extension")
        // The file descriptor is tried first, and the plain input stream is used only when the
        // resolver returns null for it.
        context.contentResolver.openFileDescriptor(uri, "r")?.use { pfd ->
            FileInputStream(pfd.fileDescriptor).use { inp -> FileOutputStream(file).use { out -> inp.copyTo(out) } }
        } ?: run {
            val stream = context.contentResolver.openInputStream(uri)
            // This return leaves the whole function, not just the run block.
            if (stream == null) { file.delete(); return null }
            stream.use { inp -> FileOutputStream(file).use { out -> inp.copyTo(out) } }
        }
        // A zero-length copy counts as failure, so the empty file is removed.
        if (file.length() > 0L) file else { file.delete(); null }
    } catch (e: Exception) {
        Log.e("VideoWatermarkProcessor", "copyUriToCache failed", e)
        null
    }
