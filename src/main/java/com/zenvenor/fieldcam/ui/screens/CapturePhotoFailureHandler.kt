/*
 * Capture result callback that shows a short toast only when the capture reports failure; success
 * does nothing.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.widget.Toast

internal class CapturePhotoFailureHandler(
    private val context: Context
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success) {
            Toast.makeText(context, "拍照失败", Toast.LENGTH_SHORT).show()
        }
    }
}
