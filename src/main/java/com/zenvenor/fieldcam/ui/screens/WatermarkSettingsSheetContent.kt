package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable
import com.zenvenor.fieldcam.camera.CameraViewModel

// Re-runs WatermarkSettingsSheet when its recompose scope is invalidated.
internal class WatermarkSettingsSheetContent(
    private val viewModel: CameraViewModel,
    private val onDismiss: () -> Unit,
    private val editSession: LineEditSession?,
    private val onEditSessionChange: (LineEditSession?) -> Unit,
    private val changed: Int,
) : @Composable () -> Unit {
    /**
     * Reruns with the session and callbacks captured at creation.
     */
    @Composable
    override fun invoke() {
        WatermarkSettingsSheet(
            viewModel,
            onDismiss,
            editSession,
            onEditSessionChange,
        )
    }
}
