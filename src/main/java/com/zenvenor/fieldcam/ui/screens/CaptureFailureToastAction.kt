/*
 * Capture result callback that shows a short toast only when success is false; a successful
 * capture gets no feedback here.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.widget.Toast

internal class CaptureFailureToastAction(private val context: Context) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success) {
            Toast.makeText(context, "拍照失败", Toast.LENGTH_SHORT).show()
        }
    }
}
