/*
 * Wraps the batch action row in the shared secondary action row container and forwards every
 * argument unchanged, adding no state or logic of its own.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.ui.components.FieldCamSecondaryActionRow

import kotlinx.coroutines.CoroutineScope

/**
 * 底部操作区：次级操作按钮栏。
 */
@Composable
internal fun BatchWatermarkBottomContent(
    imageUris: SnapshotStateList<Uri>,
    isProcessingState: MutableState<Boolean>,
    pickLauncher: ManagedActivityResultLauncher<Unit, List<Uri>>,
    showTemplatePanelState: MutableState<Boolean>,
    context: Context,
    scope: CoroutineScope,
    processedCountState: MutableState<Int>,
    totalCountState: MutableState<Int>,
    viewModel: CameraViewModel,
) {
    FieldCamSecondaryActionRow {
        // BatchWatermarkActionRow is a RowScope extension, so it can only be called from a content
        // lambda that supplies that receiver, as this container's does.
        BatchWatermarkActionRow(
            imageUris = imageUris,
            isProcessingState = isProcessingState,
            pickLauncher = pickLauncher,
            showTemplatePanelState = showTemplatePanelState,
            context = context,
            scope = scope,
            processedCountState = processedCountState,
            totalCountState = totalCountState,
            viewModel = viewModel,
        )
    }
}
