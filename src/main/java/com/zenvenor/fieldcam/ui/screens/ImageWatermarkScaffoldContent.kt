/*
 * Lays out the image watermark screen body: a preview card of fixed height and, when
 * showTemplatePanel is true, a template picker section below it. It takes every piece of shared
 * screen state from its caller and forwards each one to the child content class that needs it.
 * Both children therefore read and write the same state objects.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.ui.components.FieldCamContentSection
import com.zenvenor.fieldcam.ui.components.FieldCamPreviewCard
import kotlinx.coroutines.CoroutineScope
import kotlin.Unit

// ── 主体内容 ──

internal class ImageWatermarkScaffoldContent(
    private val isCropMode: MutableState<Boolean>,
    private val selectedUri: MutableState<Uri?>,
    private val pickLauncher: ManagedActivityResultLauncher<Unit, Uri?>,
    private val previewBitmap: MutableState<ImageBitmap?>,
    private val cropSourceBitmap: MutableState<ImageBitmap?>,
    private val scope: CoroutineScope,
    private val isRendering: MutableState<Boolean>,
    private val context: Context,
    private val showTemplatePanel: MutableState<Boolean>,
    private val viewModel: CameraViewModel,
    private val selectedTabIndex: MutableState<Int>,
    private val selectedTemplateId: MutableState<String>,
    private val previewNonce: MutableState<Int>,
) {
    @Composable
    fun invoke(
        scaffoldScope: ColumnScope,
    ) {
        // The card gets the pick action only while not cropping and with no image URI chosen; for
        // example, once a pick sets selectedUri, it gets null. This gate keys on selectedUri,
        // while the preview content keys on previewBitmap.
        FieldCamPreviewCard(
            height = 360.dp,
            label = "预览区",
            onClick =
                if (!isCropMode.value && selectedUri.value == null) {
                    PickImageAction(pickLauncher)
                } else {
                    null
                },
            content = {
                ImageWatermarkPreviewContent(
                    previewBitmap = previewBitmap,
                    isCropMode = isCropMode,
                    cropSourceBitmap = cropSourceBitmap,
                    scope = scope,
                    isRendering = isRendering,
                    context = context,
                    selectedUri = selectedUri,
                ).invoke(this)
            },
        )

        // The 12dp spacer is emitted only together with the panel, so hiding the panel leaves no
        // gap under the card.
        if (showTemplatePanel.value) {
            Spacer(Modifier.height(12.dp))
            // The template content receives the selection state and previewNonce, so choosing a
            // template here also advances the nonce.
            FieldCamContentSection(
                title = "选择留痕样式",
                content = {
                    ImageWatermarkTemplateContent(
                        viewModel = viewModel,
                        selectedTabIndex = selectedTabIndex,
                        selectedTemplateId = selectedTemplateId,
                        previewNonce = previewNonce,
                    ).invoke(this)
                },
            )
        }
    }
}
