package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.zenvenor.fieldcam.camera.CameraViewModel

// Re-runs ImageWatermarkScreen when its recompose scope is invalidated.
internal class ImageWatermarkScreenUpdate(
    private val viewModel: CameraViewModel,
    private val onBack: () -> Unit,
    private val changed: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * The low bit of the flags forces the body to run instead of skipping on unchanged arguments;
     * the incoming flags are ignored.
     */
    override fun invoke(composer: Composer?, flags: Int) {
        ImageWatermarkScreen(viewModel, onBack, composer, updateChangedFlags(changed or 0x1))
    }
}
