/*
 * Wraps the watermark template panel, passing down the current tab and template values and named
 * callback objects that write back into the caller's state.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenvenor.fieldcam.camera.CameraViewModel

internal class ImageWatermarkTemplateContent(
    private val viewModel: CameraViewModel,
    private val selectedTabIndex: MutableState<Int>,
    private val selectedTemplateId: MutableState<String>,
    private val previewNonce: MutableState<Int>,
) {
    @Composable
    fun invoke(
        columnScope: ColumnScope,
    ) {
        // Both callbacks are remembered without keys, so their first instances persist. They hold
        // the state objects themselves and set .value on each call, so later selections still
        // reach shared state. Reading .value here recomposes the panel on change.
        WatermarkTemplatePanel(
            viewModel = this.viewModel,
            selectedTabIndex = selectedTabIndex.value,
            onTabSelected = remember { ImageWatermarkTabSelectLambda(selectedTabIndex) },
            selectedTemplateId = selectedTemplateId.value,
            onTemplateSelected = remember { ImageWatermarkTemplateSelectLambda(selectedTemplateId, previewNonce) },
            modifier = Modifier.heightIn(max = 280.dp),
        )
    }
}
