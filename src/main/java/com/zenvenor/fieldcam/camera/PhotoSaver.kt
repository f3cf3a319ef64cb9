/*
 * Encodes a bitmap as a JPEG at quality 95 and stores it through MediaStoreWriter in the app's
 * pictures folder.
 */
package com.zenvenor.fieldcam.camera

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

/** Saves a bitmap as a JPEG into the gallery's Pictures/FieldCam folder. */
object PhotoSaver {

    fun saveImage(ctx: Context, bmp: Bitmap, displayName: String): Uri? {
        // The extension check ignores case: "IMG_1" becomes "IMG_1.jpg", and "a.JPG" stays as it
        // is.
        val name = if (displayName.endsWith(".jpg", ignoreCase = true)) displayName else "$displayName.jpg"
        return MediaStoreWriter.insert(
            ctx, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, name, "image/jpeg",
            RecentRecordsRepository.picturesRelativePath
        ) { out -> bmp.compress(Bitmap.CompressFormat.JPEG, 95, out) }
    }
}
