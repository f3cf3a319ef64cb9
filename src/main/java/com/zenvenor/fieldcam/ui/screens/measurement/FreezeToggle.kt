/*
 * Toggles the protractor screen between live preview and a frozen still frame. Unfreezing only
 * clears the stored bitmap and the flag. Freezing captures a JPEG into the cache directory through
 * the bound ImageCapture, then passes the file, the preview view size and the shared states to
 * LockFrameCallback. The capturing flag blocks overlapping captures: it is set here before
 * takePicture, and this class never clears it, so resetting it is up to the callback.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.widget.Toast
import androidx.camera.core.ImageCapture
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import java.io.File

internal class FreezeToggle(
    private val isFrozen: MutableState<Boolean>,
    private val frozenBitmap: MutableState<Bitmap?>,
    private val context: Context,
    private val imageCapture: MutableState<ImageCapture?>,
    private val capturing: MutableState<Boolean>,
    private val boundPreviewView: MutableState<PreviewView?>,
    private val mainHandler: Handler,
) : () -> Unit {

    override fun invoke() {
        if (isFrozen.value) {
            frozenBitmap.value = null
            isFrozen.value = false
            return
        }
        val cap = imageCapture.value
        // Refuses to freeze while ImageCapture is unbound or a capture is still running, and shows
        // a short toast instead.
        if (cap == null || capturing.value) {
            Toast.makeText(context, "相机未就绪", Toast.LENGTH_SHORT).show()
            return
        }
        capturing.value = true
        // Without a bound preview view, both target dimensions fall back to 0.
        val pvW = boundPreviewView.value?.width ?: 0
        val pvH = boundPreviewView.value?.height ?: 0
        val tempFile = File(
            context.cacheDir,
            "protractor_freeze_${System.currentTimeMillis()}.jpg",
        )
        val opts = ImageCapture.OutputFileOptions.Builder(tempFile).build()
        // The callback runs on the shared IO dispatcher, not the main thread, so it is given
        // mainHandler.
        cap.takePicture(
            opts,
            Dispatchers.IO.asExecutor(),
            LockFrameCallback(
                outputFile = tempFile,
                targetWidth = pvW,
                targetHeight = pvH,
                mainHandler = mainHandler,
                appContext = context,
                capturing = capturing,
                frozenBitmap = frozenBitmap,
                isFrozen = isFrozen,
            ),
        )
    }
}
