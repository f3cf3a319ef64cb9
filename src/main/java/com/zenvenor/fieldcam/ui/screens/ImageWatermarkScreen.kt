/*
 * Runs the single-image watermark flow. Every piece of screen state is a remembered holder created
 * here, and helper objects receive those holders so they can read and write them directly. Picking
 * an image writes selectedUri. That value and previewNonce together key the effect that reloads
 * the watermarked preview, so bumping the nonce re-renders the same image. The view model's last
 * applied template id is mirrored into the selected template and tab. The scaffold splits the
 * screen into header actions, a bottom bar given the crop and saving state, an overlay for
 * settings and line edits, and the body.
 */
package com.zenvenor.fieldcam.ui.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.camera.MediaPicker
import com.zenvenor.fieldcam.ui.components.FieldCamSecondaryScaffold
import com.zenvenor.fieldcam.ui.theme.accentRust

/** One image: live watermarked preview, templates, settings, crop, save to the gallery. */
@Composable
fun ImageWatermarkScreen(viewModel: CameraViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val selectedUri = remember { mutableStateOf<Uri?>(null) }
    val previewBitmap = remember { mutableStateOf<ImageBitmap?>(null) }
    val isRendering = remember { mutableStateOf(false) }
    val isSaving = remember { mutableStateOf(false) }
    val isCropMode = remember { mutableStateOf(false) }
    val cropSourceBitmap = remember { mutableStateOf<ImageBitmap?>(null) }
    val showTemplatePanel = remember { mutableStateOf(false) }
    val showSettingsSheet = remember { mutableStateOf(false) }
    val selectedTabIndex = remember { mutableStateOf(0) }
    val selectedTemplateId = remember { mutableStateOf("") }
    // Incrementing this re-runs the preview effect without changing the image; the overlay and the
    // body both receive it.
    val previewNonce = remember { mutableStateOf(0) }
    // Non-null while a single-line edit dialog is open; only the overlay reads it.
    val editSession = remember { mutableStateOf<LineEditSession?>(null) }
    // The callback object writes the picked uri into selectedUri, which triggers the preview
    // effect below.
    val pickLauncher = rememberLauncherForActivityResult(MediaPicker.getPickImage(), ImageWatermarkScreenPickCallback(selectedUri))
    val lastApplied = viewModel.lastAppliedTemplateId.collectAsState()

    // Restarts only when the applied template id changes, not on every recomposition.
    LaunchedEffect(lastApplied.value) { syncSelectedTemplate(lastApplied, selectedTemplateId, selectedTabIndex) }
    // A new uri or a bumped nonce cancels any running load and starts a fresh one.
    LaunchedEffect(selectedUri.value, previewNonce.value) {
        ImageWatermarkPreviewLoader(selectedUri, isRendering, context, viewModel, previewBitmap).load()
    }

    // The header actions get the picker launcher and the settings flag, so they can start a pick
    // or open the settings sheet.
    val actions = ImageWatermarkActions(selectedUri, pickLauncher, showSettingsSheet)
    FieldCamSecondaryScaffold(
        title = "相册加印",
        onBack = onBack,
        subtitle = "选图套用方案",
        accent = accentRust,
        headerIcon = Icons.Filled.AddPhotoAlternate,
        actions = { with(actions) { Content() } },
        bottomBar = {
            ImageWatermarkActionsContent(showTemplatePanel, context, scope, selectedUri, cropSourceBitmap, isCropMode, isSaving, viewModel)
        },
        overlay = { ImageWatermarkSecondaryContent(viewModel, showSettingsSheet, previewNonce, editSession) },
    ) {
        // The body is built as an object and invoked with the scaffold's receiver scope.
        ImageWatermarkScaffoldContent(
            isCropMode, selectedUri, pickLauncher, previewBitmap, cropSourceBitmap, scope, isRendering, context,
            showTemplatePanel, viewModel, selectedTabIndex, selectedTemplateId, previewNonce,
        ).invoke(this)
    }
}
