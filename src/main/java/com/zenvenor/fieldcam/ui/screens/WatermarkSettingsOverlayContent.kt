package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.zenvenor.fieldcam.camera.CameraViewModel

// Re-runs WatermarkSettingsOverlay when its recompose scope is invalidated.
internal class WatermarkSettingsOverlayContent(
    private val viewModel: CameraViewModel,
    private val onDismiss: () -> Unit,
    private val editSession: LineEditSession?,
    private val onEditSessionChange: (LineEditSession?) -> Unit,
    private val changed: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * Reruns with the session and callbacks captured at creation, and forces the body to run
     * whether or not these arguments changed.
     */
    override fun invoke(composer: Composer?, flags: Int) {
        WatermarkSettingsOverlay(
            viewModel,
            onDismiss,
            editSession,
            onEditSessionChange,
            composer,
            updateChangedFlags(changed or 0x1)
        )
    }
}
