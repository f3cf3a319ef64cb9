/*
 * Draws a row of two secondary action buttons and ties them to shared Compose state. The first
 * button's click is a ToggleTemplatePanel built over showTemplatePanel. The second starts
 * saveWatermarkVideo in the given coroutine scope for the selected file, and shows isSaving as its
 * loading state.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.widget.Toast
import android.widget.VideoView
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Save
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.ui.components.FieldCamSecondaryActionButton
import com.zenvenor.fieldcam.ui.components.FieldCamSecondaryActionRow
import com.zenvenor.fieldcam.ui.theme.accentRust
import com.zenvenor.fieldcam.ui.theme.accentSage
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ActionRowContent(
    private val showTemplatePanel: MutableState<Boolean>,
    private val isSaving: MutableState<Boolean>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val selectedInputFile: MutableState<File?>,
    private val videoView: MutableState<VideoView?>,
    private val showSaveProgress: MutableState<Boolean>,
    private val saveProgress: MutableState<Float>,
    private val viewModel: CameraViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        FieldCamSecondaryActionRow {
            // Without keys, remember builds this handler once and hands the same instance to the
            // button on every recomposition.
            FieldCamSecondaryActionButton(
                icon = Icons.Default.Dashboard,
                label = "留痕样式",
                onClick = remember { ToggleTemplatePanel(showTemplatePanel) },
                accent = accentSage
            )
            // Reading isSaving.value here subscribes this composition to it, so the button's
            // loading state redraws whenever isSaving changes.
            FieldCamSecondaryActionButton(
                icon = Icons.Default.Save,
                label = "保存相册",
                onClick = {
                    val f = selectedInputFile.value
                    if (f != null && f.exists()) {
                        // The click returns at once, and the save runs in the caller's scope, so
                        // cancelling that scope cancels it.
                        scope.launch {
                            saveWatermarkVideo(context, videoView, isSaving, showSaveProgress, saveProgress, f, viewModel)
                        }
                    } else {
                        Toast.makeText(context, "请先选择视频", Toast.LENGTH_SHORT).show()
                    }
                },
                accent = accentRust,
                isLoading = isSaving.value
            )
        }
    }
}
