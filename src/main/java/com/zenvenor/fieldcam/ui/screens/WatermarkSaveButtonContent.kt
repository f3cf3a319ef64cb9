/*
 * Places a secondary "保存" text button in a Row; its click runs SaveWatermarkAction, which saves
 * the settings, shows a toast and goes back.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.ui.components.FieldCamSecondaryTextButton

internal class WatermarkSaveButtonContent(
    private val viewModel: CameraViewModel,
    private val context: Context,
    private val onBack: () -> Unit,
) {
@Composable
fun RowScope.invoke() {
        // A new SaveWatermarkAction is built on each recomposition, since it is not remembered.
        FieldCamSecondaryTextButton("保存", SaveWatermarkAction(viewModel, context, onBack))
    }
}
