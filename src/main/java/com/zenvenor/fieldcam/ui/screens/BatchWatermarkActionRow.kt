/*
 * Lays out the three secondary buttons of the batch save screen: pick images, toggle the template
 * panel, and run the batch save. All three read the shared isProcessingState, so each button is
 * disabled while a batch runs, and the save button also shows its loading state during that time.
 * The caller owns every state object, and this row only reads them or passes them on.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.Save
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.ui.components.FieldCamSecondaryActionButton
import com.zenvenor.fieldcam.ui.theme.accentGold
import com.zenvenor.fieldcam.ui.theme.accentRust
import com.zenvenor.fieldcam.ui.theme.accentSage

import kotlinx.coroutines.CoroutineScope

/**
 * 批量保存页底部二级操作栏组装。
 */
@Composable
internal fun RowScope.BatchWatermarkActionRow(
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
    // The picker action is rebuilt from pickLauncher on each recomposition, and picking is blocked
    // while a batch is running.
    FieldCamSecondaryActionButton(
        icon = Icons.Default.PhotoLibrary,
        label = "选择图片",
        onClick = LaunchPickerAction(pickLauncher),
        accent = accentGold,
        enabled = !isProcessingState.value,
    )
    FieldCamSecondaryActionButton(
        icon = Icons.Default.Dashboard,
        label = "留痕样式",
        onClick = remember {
            // remember has no keys, so this closure is built once while the row stays in
            // composition and stays bound to the first showTemplatePanelState it received.
            toggleTemplatePanel(showTemplatePanelState)
        },
        accent = accentSage,
        enabled = !isProcessingState.value,
    )
    // Enabled only when idle and at least one image is chosen. The closure is rebuilt on each
    // recomposition and reads imageUris when clicked, so images added after it was built are
    // included.
    FieldCamSecondaryActionButton(
        icon = Icons.Default.Save,
        label = "批量保存",
        onClick = batchWatermarkSaveAction(
            imageUris = imageUris,
            context = context,
            scope = scope,
            isProcessingState = isProcessingState,
            processedCountState = processedCountState,
            totalCountState = totalCountState,
            viewModel = viewModel,
        ),
        isLoading = isProcessingState.value,
        accent = accentRust,
        enabled = !isProcessingState.value && imageUris.isNotEmpty(),
    )
}
