/*
 * Shows the watermark settings sheet only while showSettingsSheet is true. It connects the sheet's
 * dismissal and its line-edit session to MutableState holders owned by the caller, so closing the
 * sheet and editing lines both update state that outlives this composable.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zenvenor.fieldcam.camera.CameraViewModel

@Composable
internal fun BoxScope.ImageWatermarkSecondaryContent(
    viewModel: CameraViewModel,
    showSettingsSheet: MutableState<Boolean>,
    previewNonce: MutableState<Int>,
    editSession: MutableState<LineEditSession?>,
) {
    if (showSettingsSheet.value) {
        // These lambdas are remembered without keys, so they keep the MutableState holders from
        // the first composition; holders passed in later are ignored.
        WatermarkSettingsSheet(
            viewModel = viewModel,
            onDismiss = remember {
                {
                    showSettingsSheet.value = false
                    // Bump the nonce so the preview is rebuilt with the new settings.
                    previewNonce.value += 1
                }
            },
            editSession = editSession.value,
            onEditSessionChange = remember { { session: LineEditSession? -> editSession.value = session } },
        )
    }
}
