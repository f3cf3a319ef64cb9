/*
 * Device stand-in (test scope): the phone's media store. Under Robolectric no MediaStore provider
 * runs, so this small ContentProvider plays it on authority "media": rows in an in-memory SQLite
 * table, each backed by a real file under [root]. The app inserts, writes, queries, updates and
 * deletes through ContentResolver exactly as on a phone; the launcher also files picked images
 * here (owner "device") so that pickers hand the app content:// URIs.
 */
package com.zenvenor.fieldcam.device

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

class DeviceMediaProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_type TEXT, " +
                "_display_name TEXT, mime_type TEXT, relative_path TEXT, _data TEXT, _size INTEGER, " +
                "date_added INTEGER, date_modified INTEGER, datetaken INTEGER, is_pending INTEGER DEFAULT 0, " +
                "width INTEGER, height INTEGER, duration INTEGER, owner_package_name TEXT, " +
                "bucket_display_name TEXT, orientation INTEGER DEFAULT 0, description TEXT)"
        )
        return true
    }

    /** "images", "video" or "files" from content://media/<volume>/<type>/media[/id]. */
    private fun typeOf(uri: Uri): String = uri.pathSegments.getOrElse(1) { "files" }

    private fun where(uri: Uri, selection: String?): String? {
        val parts = mutableListOf<String>()
        val type = typeOf(uri)
        if (type != "file" && type != "files") parts += "media_type = '$type'"
        if (uri.pathSegments.size >= 4) parts += "_id = ${ContentUris.parseId(uri)}"
        if (!selection.isNullOrBlank()) parts += "($selection)"
        return parts.takeIf { it.isNotEmpty() }?.joinToString(" AND ")
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor =
        db.query("files", projection, where(uri, selection), args, null, null, sortOrder)

    override fun getType(uri: Uri): String? =
        query(uri, arrayOf("mime_type"), null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val v = ContentValues(values ?: ContentValues())
        val type = typeOf(uri).let { if (it == "file" || it == "files") "images" else it }
        val now = System.currentTimeMillis()
        val wanted = v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: "media_$now"
        val dir = v.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
            ?: if (type == "video") "Movies/" else "Pictures/"
        // As on a phone, a name already taken in the folder gets " (n)" before its extension.
        var name = wanted
        var n = 0
        while (File(File(root, dir), name).exists()) name = wanted.substringBeforeLast('.') + " (${++n})" + wanted.substring(wanted.substringBeforeLast('.').length)
        val file = File(File(root, dir), name)
        file.parentFile?.mkdirs()
        file.createNewFile()
        v.put("media_type", type)
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        v.put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
        v.put(MediaStore.MediaColumns.DATA, file.absolutePath)
        if (!v.containsKey(MediaStore.MediaColumns.DATE_ADDED)) v.put(MediaStore.MediaColumns.DATE_ADDED, now / 1000)
        if (!v.containsKey(MediaStore.MediaColumns.DATE_MODIFIED)) v.put(MediaStore.MediaColumns.DATE_MODIFIED, now / 1000)
        if (!v.containsKey(MediaStore.MediaColumns.OWNER_PACKAGE_NAME)) v.put(MediaStore.MediaColumns.OWNER_PACKAGE_NAME, callingPackage ?: context!!.packageName)
        val id = db.insert("files", null, v)
        val base = uri.buildUpon().path(null)
        uri.pathSegments.take(3).forEach { base.appendPath(it) }
        return ContentUris.withAppendedId(base.build(), id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int =
        db.update("files", values, where(uri, selection), args)

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, args, null).use {
            while (it.moveToNext()) File(it.getString(0)).delete()
        }
        return db.delete("files", where(uri, selection), args)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val path = query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
            .use { if (it.moveToFirst()) it.getString(0) else null } ?: return null
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.parseMode(mode))
    }

    /** Files of the rows that [owner] inserted, for the launcher to copy out. */
    fun filesOf(owner: String): List<File> =
        db.rawQuery("SELECT _data FROM files WHERE owner_package_name = ?", arrayOf(owner)).use { c ->
            generateSequence { if (c.moveToNext()) File(c.getString(0)) else null }.toList()
        }

    companion object {
        /** Where the media files live on this machine during a run. */
        val root: File by lazy { kotlin.io.path.createTempDirectory("device-media").toFile() }

        /** Registers the media store; call once per Robolectric run before the app starts. */
        fun install(): DeviceMediaProvider = Robolectric.setupContentProvider(DeviceMediaProvider::class.java, MediaStore.AUTHORITY)
    }
}
