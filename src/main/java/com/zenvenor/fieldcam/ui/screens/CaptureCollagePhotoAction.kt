/*
 * Click handler that asks the view model to capture one collage photo into a new JPEG in the app's
 * external pictures directory. A failed capture is reported through a short toast.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.os.Environment

import com.zenvenor.fieldcam.camera.CameraViewModel

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class CaptureCollagePhotoAction(
    private val context: Context,
    private val viewModel: CameraViewModel
) : () -> Unit {
    override fun invoke() {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // The name is built from the current time to the second, so two captures in the same
        // second get the same path.
        val tempFile = File(dir, "WC_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())}.jpg")
        viewModel.captureCollagePhoto(tempFile, CapturePhotoFailureHandler(context))
    }
}
