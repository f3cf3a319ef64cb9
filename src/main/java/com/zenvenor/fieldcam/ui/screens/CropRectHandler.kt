/*
 * Acts as the callback that applies a chosen crop rectangle. It launches a coroutine in the given
 * scope, sets isRendering while it works, and runs cropImage on the IO dispatcher. A non-null
 * result replaces the selected Uri and leaves crop mode; a null result leaves all crop state as it
 * was.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Crops on IO dispatcher; replaces [selectedUri] with the cropped image's Uri when cropping succeeds. */
internal class CropRectHandler(
    private val scope: CoroutineScope,
    private val isRendering: MutableState<Boolean>,
    private val context: Context,
    private val selectedUri: MutableState<Uri?>,
    private val cropSourceBitmap: MutableState<ImageBitmap?>,
    private val isCropMode: MutableState<Boolean>,
) : (Rect) -> Unit {
    override fun invoke(cropRect: Rect) {
        scope.launch {
            isRendering.value = true
            val result = withContext(Dispatchers.IO) {
                // Both selectedUri and cropSourceBitmap must be non-null when this runs, or `!!`
                // throws; they are read here inside the IO block, not when invoke is called.
                cropImage(context, selectedUri.value!!, cropSourceBitmap.value!!, cropRect)
            }
            // When the result is null, crop mode and the source bitmap are kept, so the user stays
            // in the crop view.
            if (result != null) {
                selectedUri.value = result
                isCropMode.value = false
                cropSourceBitmap.value = null
            }
            isRendering.value = false
        }
    }
}
