package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.layout.ColumnScope

import com.zenvenor.fieldcam.camera.RecentRecordItem

internal class RecordScreenOpenRecordLambda(
    private val context: Context,
    private val scaffoldScope: ColumnScope
) : (RecentRecordItem) -> Unit {
    override fun invoke(item: RecentRecordItem) {
        // Fall back to a generic MIME type when the resolver does not know the item's type
        val mime = context.contentResolver.getType(item.uri) ?: if (item.isVideo) {
            "video/*"
        } else {
            "image/*"
        }
        val viewIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(item.uri, mime)
            // Lets the receiving viewer read the content URI, which it could not otherwise open.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // Failures to start the viewer are ignored
        runCatching { context.startActivity(viewIntent) }
    }
}
