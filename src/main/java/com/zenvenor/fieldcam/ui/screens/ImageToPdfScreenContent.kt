package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.dp
import com.zenvenor.fieldcam.ui.components.FieldCamSecondaryPrimaryButton
import com.zenvenor.fieldcam.ui.theme.accentRust
import com.zenvenor.fieldcam.ui.theme.accentSage
import kotlin.Unit

/** 图片转 PDF 主内容区（添加图片 + 生成 PDF 按钮）。 */
class ImageToPdfScreenContent(
    private val imageUris: SnapshotStateList<Uri>,
    private val exporting: MutableState<Boolean>,
    private val pickLauncher: ManagedActivityResultLauncher<Unit, List<@JvmSuppressWildcards Uri>>,
    private val context: Context,
    private val savePdfLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val addPageNumbers: MutableState<Boolean>,
    private val pendingExport: MutableState<PdfExportRequest?>,
) {
    @Composable
    fun Content() {
        // Both buttons read exporting.value here, so they recompose when an export starts or ends.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Disabled while exporting so the image list cannot change during an export.
            FieldCamSecondaryPrimaryButton(
                text = "添加图片（多选）",
                onClick = ImageToPdfScreenPickAction(pickLauncher),
                enabled = !exporting.value,
                accent = accentSage,
            )
            // Enabled only when not exporting and at least one image is present, so this button
            // never starts an export on an empty list. Label and spinner follow the same exporting
            // flag.
            FieldCamSecondaryPrimaryButton(
                text = if (exporting.value) "正在生成 PDF..." else "生成 PDF",
                onClick = ImageToPdfScreenExportAction(
                    imageUris = imageUris,
                    context = context,
                    savePdfLauncher = savePdfLauncher,
                    addPageNumbers = addPageNumbers,
                    pendingExport = pendingExport,
                ),
                enabled = !exporting.value && imageUris.isNotEmpty(),
                isLoading = exporting.value,
                accent = accentRust,
            )
        }
    }
}
