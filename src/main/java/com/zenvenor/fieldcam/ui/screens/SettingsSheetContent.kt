/*
 * Composable function object that shows WatermarkSettingsSheet only while showSettingsSheet is
 * true, and ignores its BoxScope. Closing the sheet and changing the edit session both write back
 * into the shared MutableState holders.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zenvenor.fieldcam.camera.CameraViewModel

internal class SettingsSheetContent(
    private val viewModel: CameraViewModel,
    private val showSettingsSheet: MutableState<Boolean>,
    private val editSession: MutableState<LineEditSession?>
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(boxScope: BoxScope) {
        // Because this read happens during composition, setting the flag to false through
        // onDismiss removes the sheet on the next recomposition.
        if (showSettingsSheet.value) {
            // Both callbacks are remembered once, while editSession is read again on each
            // recomposition.
            WatermarkSettingsSheet(
                viewModel = viewModel,
                onDismiss = remember { { showSettingsSheet.value = false } },
                editSession = editSession.value,
                onEditSessionChange = remember { { session: LineEditSession? -> editSession.value = session } }
            )
        }
    }
}
