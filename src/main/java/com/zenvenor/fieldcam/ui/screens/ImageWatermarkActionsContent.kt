/*
 * Renders the image-watermark screen's row of three secondary buttons: one toggles the template
 * panel, one starts cropping the selected image, and one saves a watermarked copy to the gallery.
 * The caller passes in every piece of screen state as a MutableState holder, so these buttons read
 * and write that shared state directly. The save path reads the selected Uri on the IO dispatcher
 * and decodes it. It then applies buildWatermarkBitmap with the view model and hands the result to
 * PhotoSaver. A Toast reports the outcome. isSaving brackets the whole job and drives the button's
 * loading indicator.
 */
package com.zenvenor.fieldcam.ui.screens

import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.Toast

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Crop
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Save
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap

import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.camera.PhotoSaver
import com.zenvenor.fieldcam.camera.buildWatermarkBitmap
import com.zenvenor.fieldcam.ui.components.FieldCamSecondaryActionButton
import com.zenvenor.fieldcam.ui.components.FieldCamSecondaryActionRow
import com.zenvenor.fieldcam.ui.theme.AccentGold
import com.zenvenor.fieldcam.ui.theme.AccentRust
import com.zenvenor.fieldcam.ui.theme.AccentSage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
internal fun ImageWatermarkActionsContent(
    showTemplatePanel: MutableState<Boolean>,
    context: android.content.Context,
    scope: kotlinx.coroutines.CoroutineScope,
    selectedUri: MutableState<Uri?>,
    cropSourceBitmap: MutableState<ImageBitmap?>,
    isCropMode: MutableState<Boolean>,
    isSaving: MutableState<Boolean>,
    viewModel: CameraViewModel
) {
    FieldCamSecondaryActionRow {
        FieldCamSecondaryActionButton(
            icon = Icons.Filled.Dashboard,
            label = "留痕样式",
            onClick = remember { ToggleTemplatePanelAction(showTemplatePanel) },
            accent = AccentSage
        )
        FieldCamSecondaryActionButton(
            icon = Icons.Filled.Crop,
            label = "裁剪",
            onClick = CropAction(context, scope, selectedUri, cropSourceBitmap, isCropMode),
            accent = AccentGold
        )
        FieldCamSecondaryActionButton(
            icon = Icons.Filled.Save,
            label = "保存相册",
            onClick = {
                if (selectedUri.value == null) { Toast.makeText(context, "请先选择图片", Toast.LENGTH_SHORT).show(); return@FieldCamSecondaryActionButton }
                scope.launch {
                    // This runs before the thread switch, so the spinner shows at once; the
                    // finally block clears it on success, failure and exception alike.
                    isSaving.value = true
                    try {
                        val ok = withContext(Dispatchers.IO) {
                            // The Uri is read again here because it may have been cleared after
                            // the click check; null gives false instead of throwing.
                            val uri = selectedUri.value
                            if (uri == null) { return@withContext false }
                            // A null stream and a failed decode both give null, so the elvis turns
                            // either case into false.
                            val bitmap = context.contentResolver.openInputStream(uri)?.use { stream ->
                                BitmapFactory.decodeStream(stream)
                            } ?: return@withContext false
                            val watermarked = buildWatermarkBitmap(viewModel, bitmap)
                            val url = PhotoSaver.saveImage(context, watermarked, "watermark")
                            // A save counts as successful only when PhotoSaver returns a non-null
                            // value.
                            url != null
                        }
                        Toast.makeText(context, if (ok) "已保存到相册" else "保存失败", Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        // Exceptions thrown inside the IO block, such as from the decode or save,
                        // arrive here on the calling context.
                        Toast.makeText(context, "保存失败：${e.message}", Toast.LENGTH_SHORT).show()
                    } finally {
                        isSaving.value = false
                    }
                }
            },
            accent = AccentRust,
            isLoading = isSaving.value
        )
    }
}
