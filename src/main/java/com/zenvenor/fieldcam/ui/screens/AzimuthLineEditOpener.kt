/*
 * Builds a line-edit session for the azimuth watermark text, seeded with the current azimuth text,
 * and stores it in the shared lineEdit state. Edits confirmed through that session go to the view
 * model via AzimuthTextChange.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zenvenor.fieldcam.camera.CameraViewModel

private class AzimuthLineEditOpener(
    private val azimuthText: State<String>,
    private val viewModel: CameraViewModel,
    private val lineEdit: MutableState<LineEditSession?>,
) : () -> Unit {
    /**
     * Each call overwrites any session already held in lineEdit.
     */
    override fun invoke() {
        // No neutral button for the azimuth line
        lineEdit.value = LineEditSession(
            "方位角",
            azimuthText.value,
            "例如：南 174°",
            null,
            null,
            AzimuthTextChange(viewModel),
        )
    }
}
