/*
 * Lays out the video watermark screen body inside a caller's column: a 360 dp preview card, a
 * fixed hint banner and, only while showTemplatePanel is true, a template picker section. The
 * class keeps no state of its own. Every field is state or a launcher owned by the caller and
 * shared with the preview content and the template panel. Reading the .value of these states
 * during invoke ties recomposition to them, so toggling showTemplatePanel or picking a tab or
 * template redraws this content.
 */
package com.zenvenor.fieldcam.ui.screens

import android.net.Uri
import android.widget.VideoView
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.ui.components.FieldCamContentSection
import com.zenvenor.fieldcam.ui.components.FieldCamPreviewCard
import com.zenvenor.fieldcam.ui.components.FieldCamSecondaryHintBanner
import com.zenvenor.fieldcam.ui.theme.accentRust

/** 视频水印屏内容：上方视频预览卡片、提示条，以及可展开的留痕样式选择面板 */
internal class VideoWatermarkScreenContent(
    private val selectedUri: MutableState<Uri?>,
    private val pickLauncher: ManagedActivityResultLauncher<Unit, Uri?>,
    private val isLoadingVideo: MutableState<Boolean>,
    private val isSaving: MutableState<Boolean>,
    private val videoView: MutableState<VideoView?>,
    private val wmOverlay: WmOverlayUi,
    private val wmHeaderCardTitle: State<String>,
    private val wmHeaderCardTheme: State<WatermarkTemplateThumbTheme>,
    private val wmFestivalTheme: State<WatermarkTemplateThumbTheme>,
    private val selectedStyleIndex: State<Int>,
    private val timeText: State<String>,
    private val locationText: State<String>,
    private val customName: State<String>,
    private val customCompany: State<String>,
    private val antiCounterfeitEnabled: State<Boolean>,
    private val antiCounterfeitCode: State<String>,
    private val showSettingsSheet: MutableState<Boolean>,
    private val wmFooterBrandCustomText: State<String>,
    private val viewModel: CameraViewModel,
    private val editSession: MutableState<LineEditSession?>,
    private val showTemplatePanel: MutableState<Boolean>,
    private val selectedTabIndex: MutableState<Int>,
    private val selectedTemplateId: MutableState<String?>
) {
    /**
     * Called as an operator with the parent ColumnScope, in the same way that the preview content
     * below is invoked with its receiver.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The card is clickable only while no video is chosen. With selectedUri null, a tap
        // launches the picker, and once a Uri is set, onClick becomes null. The content forwards
        // the shared states unchanged to a new VideoWatermarkPreviewContent, which is built and
        // invoked each time the card content composes.
        FieldCamPreviewCard(
            height = 360.dp,
            label = "视频预览",
            onClick = if (selectedUri.value == null) ({ pickLauncher.launch(Unit) }) else null,
            content = {
                VideoWatermarkPreviewContent(
                    selectedUri, isLoadingVideo, isSaving,
                    videoView, wmOverlay,
                    wmHeaderCardTitle, wmHeaderCardTheme, wmFestivalTheme, selectedStyleIndex,
                    timeText, locationText, customName, customCompany,
                    antiCounterfeitEnabled, antiCounterfeitCode,
                    showSettingsSheet, wmFooterBrandCustomText,
                    viewModel, editSession
                ).invoke(this)
            }
        )

        Spacer(Modifier.height(10.dp))
        // The text and accent are fixed and do not change with selection, loading or saving state.
        FieldCamSecondaryHintBanner(
            icon = Icons.Default.Videocam,
            text = "预览与保存效果一致；按原分辨率烧录留痕，最长 5 分钟",
            accent = accentRust
        )

        // 模板面板展开时显示留痕样式选择
        if (showTemplatePanel.value) {
            Spacer(Modifier.height(12.dp))
            // Both callbacks are remembered so the same lambda instances survive recomposition.
            // Each one writes straight into the caller's MutableState, and the panel sees the
            // change through the .value reads passed next to them. heightIn caps the panel at 280
            // dp so it cannot stretch the column further.
            FieldCamContentSection(
                title = "选择留痕样式",
                content = {
                    val onTabSelected = remember { { index: Int -> selectedTabIndex.value = index } }
                    val onTemplateSelected = remember { { id: String -> selectedTemplateId.value = id } }
                    WatermarkTemplatePanel(
                        viewModel         = viewModel,
                        selectedTabIndex  = selectedTabIndex.value,
                        onTabSelected     = onTabSelected,
                        selectedTemplateId = selectedTemplateId.value,
                        onTemplateSelected = onTemplateSelected,
                        modifier          = Modifier.heightIn(max = 280.dp)
                    )
                }
            )
        }
    }
}
