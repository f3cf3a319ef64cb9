/*
 * Builds a timestamped JPEG path in the app's external Pictures directory and asks the view model
 * to capture into it, with a toast on failure.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.os.Environment

import com.zenvenor.fieldcam.camera.CameraViewModel

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class CapturePhotoAction(private val context: Context, private val viewModel: CameraViewModel) : () -> Unit {
    override fun invoke() {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // Precision is one second, so two captures within the same second get the same file name;
        // Locale.US keeps the digits ASCII.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val file = File(dir, "WC_$timestamp.jpg")
        viewModel.capturePhoto(file, CaptureFailureToastAction(context))
    }
}
