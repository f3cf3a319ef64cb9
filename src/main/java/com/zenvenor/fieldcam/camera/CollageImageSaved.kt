/*
 * Turns a saved capture file into a collage photo, then on the main thread clears the capturing
 * flag, reports success and saves the collage once it is ready.
 */
package com.zenvenor.fieldcam.camera

import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

inline suspend fun collageImageSaved(
    model: CameraViewModel,
    outputFile: File,
    crossinline onResult: (added: Boolean) -> Unit
) {
        try {
            val rawBitmap: Bitmap = model.decodeRotatedBitmap(outputFile)
            val scaledBitmap: Bitmap = model.scaleBitmapForCollage(rawBitmap)
            // Recycle the raw bitmap only when scaling returned a new one, since an unchanged
            // bitmap is the one that gets added.
            if (scaledBitmap != rawBitmap) rawBitmap.recycle()
            model.addCollagePhoto(scaledBitmap)
            withContext(Dispatchers.Main) {
                model._isCapturing.value = false
                onResult(true)
                if (model.isCollageReady()) {
                    model.saveCollage()
                }
            }
        } catch (e: Exception) {
            // Failures still clear the capturing flag and report false.
            withContext(Dispatchers.Main) {
                model._isCapturing.value = false
                onResult(false)
            }
        }
}
