/*
 * Saves the watermark settings through the view model, shows a short toast, then calls onBack.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.widget.Toast
import com.zenvenor.fieldcam.camera.CameraViewModel

internal class SaveWatermarkAction(
    private val viewModel: CameraViewModel,
    private val context: Context,
    private val onBack: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        viewModel.saveWatermarkSettings()
        Toast.makeText(context, "已保存", Toast.LENGTH_SHORT).show()
        // onBack runs last, after the save call has returned and the toast has been queued.
        onBack()
    }
}
