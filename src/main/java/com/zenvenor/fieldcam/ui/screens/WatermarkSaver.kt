/*
 * Loads a full image from a content Uri, stamps the view model's watermark onto it and saves the
 * result through PhotoSaver, reporting success as a Boolean.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.camera.PhotoSaver
import com.zenvenor.fieldcam.camera.buildWatermarkBitmap

class WatermarkSaver(private val context: Context, private val uri: Uri, private val viewModel: CameraViewModel) {
    suspend fun save(): Boolean {
        // A missing stream or an image that will not decode returns false before anything is
        // rendered or saved.
        val original = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return false
        val watermarked = buildWatermarkBitmap(viewModel, original)
        // Success means saveImage returned non-null; both bitmaps are recycled afterwards whatever
        // that outcome.
        val saved = PhotoSaver.saveImage(context, watermarked, "batch_watermark") != null
        // Only recycle the rendered copy when it is not the original bitmap itself
        if (watermarked != original) watermarked.recycle()
        original.recycle()
        return saved
    }
}
