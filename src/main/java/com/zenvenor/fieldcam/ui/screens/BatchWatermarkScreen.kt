/*
 * Runs batch watermarking from state held in this composable. Picked URIs collect in imageUris,
 * one of them is previewUri, and PreviewLoader renders it whenever that URI or previewNonce
 * changes. Template selection gets previewNonce, and BatchWatermarkTemplateRestorer gets the view
 * model's last applied template id along with the selection states. BatchWatermarkBottomContent
 * gets the launcher, isProcessing and both counters, which the progress section reads. Everything
 * is held with remember, so it is lost when the screen leaves composition.
 */
package com.zenvenor.fieldcam.ui.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Collections
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.camera.PickImagesFromGallery
import com.zenvenor.fieldcam.ui.components.FieldCamContentSection
import com.zenvenor.fieldcam.ui.components.FieldCamPreviewCard
import com.zenvenor.fieldcam.ui.components.FieldCamSecondaryScaffold
import com.zenvenor.fieldcam.ui.theme.accentGold
import com.zenvenor.fieldcam.ui.theme.accentSage
import com.zenvenor.fieldcam.ui.theme.inkPrimary
import com.zenvenor.fieldcam.ui.theme.textTertiary

/** Many images: preview the selected one with the watermark, then save them all in order. */
@Composable
fun BatchWatermarkScreen(viewModel: CameraViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val imageUris = remember { mutableStateListOf<Uri>() }
    val isProcessing = remember { mutableStateOf(false) }
    val processedCount = remember { mutableStateOf(0) }
    val totalCount = remember { mutableStateOf(0) }
    val previewUri = remember { mutableStateOf<Uri?>(null) }
    val previewBitmap = remember { mutableStateOf<ImageBitmap?>(null) }
    val isRenderingPreview = remember { mutableStateOf(false) }
    // previewNonce is a counter used only as an effect key: changing it re-runs the preview load
    // for the same URI.
    val previewNonce = remember { mutableStateOf(0) }
    val showTemplatePanel = remember { mutableStateOf(false) }
    val selectedTabIndex = remember { mutableStateOf(0) }
    val selectedTemplateId = remember { mutableStateOf("") }
    // New picks are appended, and a URI picked twice appears twice in the list.
    val pickLauncher = rememberLauncherForActivityResult(PickImagesFromGallery()) { uris: List<Uri> ->
        imageUris.addAll(uris)
        // The preview is set only when none exists, so a later pick keeps the current image. If
        // the list is still empty, the preview stays null.
        if (previewUri.value == null) previewUri.value = imageUris.firstOrNull()
    }
    val lastApplied = viewModel.lastAppliedTemplateId.collectAsState()

    // Keyed on the collected value, so the restorer runs on entry and again whenever the view
    // model reports a different applied template id.
    LaunchedEffect(lastApplied.value) { BatchWatermarkTemplateRestorer(lastApplied, selectedTemplateId, selectedTabIndex).restore() }
    // Keyed on both the URI and previewNonce. A change in either cancels a running load and starts
    // a new one.
    LaunchedEffect(previewUri.value, previewNonce.value) {
        PreviewLoader(previewUri, isRenderingPreview, context, viewModel, previewBitmap).load()
    }

    FieldCamSecondaryScaffold(
        title = "批量加印",
        onBack = onBack,
        subtitle = "多图同方案",
        accent = accentGold,
        headerIcon = Icons.Filled.Collections,
        bottomBar = {
            BatchWatermarkBottomContent(
                imageUris, isProcessing, pickLauncher, showTemplatePanel, context, scope, processedCount, totalCount, viewModel,
            )
        },
    ) {
        FieldCamPreviewCard(
            height = 300.dp,
            label = "预览",
            onClick = if (imageUris.isEmpty()) LaunchPickerAction(pickLauncher) else null,
        ) {
            val bitmap = previewBitmap.value
            // The branch order matters: an existing bitmap beats the spinner, so the spinner shows
            // only while no bitmap is set.
            when {
                bitmap != null -> Image(bitmap, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
                isRenderingPreview.value -> CircularProgressIndicator(color = accentGold)
                else -> Text(if (imageUris.isEmpty()) "点击选择图片" else "点选一张图片预览", color = textTertiary)
            }
        }
        if (showTemplatePanel.value) {
            Spacer(Modifier.height(12.dp))
            // The callbacks below are created once with remember. They hold the state objects
            // rather than snapshots, so they always write the current state.
            WatermarkTemplatePanel(
                viewModel = viewModel,
                selectedTabIndex = selectedTabIndex.value,
                onTabSelected = remember { SelectTabAction(selectedTabIndex) },
                selectedTemplateId = selectedTemplateId.value,
                onTemplateSelected = remember { SelectTemplateAction(selectedTemplateId, previewNonce) },
                modifier = Modifier.heightIn(max = 280.dp),
            )
        }
        if (isProcessing.value) {
            Spacer(Modifier.height(12.dp))
            // Shown only while isProcessing is true. It reads the processed and total counters
            // that the bottom content was also given.
            FieldCamContentSection(title = "导出进度") { ProcessingProgressContent(processedCount, totalCount).invoke(this) }
        }
        if (imageUris.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            FieldCamContentSection(title = "已选 ${imageUris.size} 张") {
                ImageListContent(imageUris, isProcessing, previewUri, previewBitmap, previewNonce).invoke(this)
            }
        }
    }
}

/** One row of the list: thumbnail and number; tap to preview it, × to remove it (not while saving). */
@Composable
internal fun BatchImageItem(
    uri: Uri,
    index: Int,
    isSelected: Boolean,
    isProcessing: Boolean,
    onSelect: () -> Unit,
    onRemove: () -> Unit,
) {
    val context = LocalContext.current
    // remember(uri) resets the thumbnail to null when the URI changes, so a stale image is not
    // shown while the new one loads.
    val thumb = remember(uri) { mutableStateOf<ImageBitmap?>(null) }
    // The load restarts on a URI change; until it finishes, the 48 dp box stays empty.
    LaunchedEffect(uri) { BatchImageItemThumbnailLoader(context, uri, thumb).load() }
    // Taps are disabled during processing, so the previewed image cannot be switched while saving.
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).clickable(enabled = !isProcessing, onClick = onSelect).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)), contentAlignment = Alignment.Center) {
            thumb.value?.let { Image(it, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
        }
        Spacer(Modifier.width(10.dp))
        // Numbers count from one: index 0 is labelled 1.
        Text("第 ${index + 1} 张", color = if (isSelected) accentSage else inkPrimary, modifier = Modifier.weight(1f))
        // The remove button is omitted rather than disabled while processing, so the list cannot
        // shrink during export.
        if (!isProcessing) IconButton(onClick = onRemove, content = ComposableSingletonsBatchWatermarkScreen.removeIcon)
    }
}
