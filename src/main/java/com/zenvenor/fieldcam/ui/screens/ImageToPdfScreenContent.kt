/*
 * Builds the image-to-PDF screen from two parts that read the same snapshot states: the class
 * draws the add and export buttons, and the top-level function returns the body as a ColumnScope
 * lambda with the hint, the options section and the page list. The list of image URIs and the
 * exporting flag decide what is shown and enabled. While exporting is true, the add, export and
 * delete buttons and the page-number switch are all disabled. Removing and toggling go through
 * small action classes that write the shared states directly.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.components.FieldCamContentSection
import com.zenvenor.fieldcam.ui.components.FieldCamSecondaryHintBanner
import com.zenvenor.fieldcam.ui.components.FieldCamSecondaryPrimaryButton
import com.zenvenor.fieldcam.ui.components.FieldCamToolEmptyState
import com.zenvenor.fieldcam.ui.theme.AccentSage
import com.zenvenor.fieldcam.ui.theme.InkPrimary
import com.zenvenor.fieldcam.ui.theme.InkSecondary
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
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Picking is locked while exporting is true, so the list cannot grow during an export.
            FieldCamSecondaryPrimaryButton(
                text = "添加图片（多选）",
                onClick = LaunchPickerAction(pickLauncher),
                enabled = !exporting.value,
                accent = accentSage,
            )
            // The export button needs at least one image and no running export. While exporting is
            // true it shows the busy label and the loading state instead.
            // ImageToPdfScreenExportAction gets the list, the page-number flag, the pendingExport
            // holder and the save launcher.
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

/**
 * Returns the content lambda instead of drawing it, so the caller chooses the Column it runs in.
 * The lambda reads imageUris and both states when it runs, so changes to them recompose it.
 */
internal fun ImageToPdfScreenContent(
  imageUris: SnapshotStateList<Uri>,
  addPageNumbers: MutableState<Boolean>,
  exporting: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit = {
  FieldCamSecondaryHintBanner(
    icon = Icons.Default.PictureAsPdf,
    text = "在相册中一次勾选多张图片；顺序即 PDF 页序。生成时请选择保存位置。",
    accent = AccentSage,
  )
  Spacer(Modifier.height(12.dp))
  FieldCamContentSection(
    title = "导出选项",
    subtitle = "可选页码标注",
  ) {
    // with(...) brings the row's ColumnScope extension into reach inside this scope. A new row
    // object is made on each recomposition, but it only holds the two state references.
    with(ImageToPdfPageNumbersRow(addPageNumbers, exporting)) { Content() }
  }
  if (imageUris.isEmpty()) {
    Spacer(Modifier.height(12.dp))
    FieldCamToolEmptyState(
      icon = Icons.Default.PictureAsPdf,
      title = "暂未添加图片",
      subtitle = "点击下方按钮从相册选择多张图片",
      accent = AccentSage,
    )
  }
  if (imageUris.isNotEmpty()) {
    Spacer(Modifier.height(12.dp))
    FieldCamContentSection(
      title = "页面列表",
      subtitle = "共 ${imageUris.size} 张，拖拽顺序即排序",
    ) {
      // Draws one row per URI in list order, so the first URI is labelled 1 and the third is
      // labelled 3, matching its page position.
      imageUris.forEachIndexed { index, uri ->
        Row(
          modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          UriThumbnail(uri, Modifier.size(72.dp))
          Spacer(Modifier.width(12.dp))
          Column(Modifier.weight(1f)) {
            // 1-based page number
            Text("${index + 1}", color = InkSecondary, fontSize = 12.sp)
            // lastPathSegment is null for a URI with no path, and the generic label is shown in
            // that case.
            Text(
              uri.lastPathSegment ?: "图片",
              color = InkPrimary,
              fontSize = 14.sp,
              maxLines = 2,
              overflow = TextOverflow.Ellipsis,
            )
          }
          // Removal goes by value: the list drops the first element equal to uri. If the same URI
          // was picked twice, one tap removes only its first copy.
          IconButton(onClick = RemovePdfImageAction(imageUris, uri), enabled = !exporting.value) {
            Icon(Icons.Default.Delete, contentDescription = null)
          }
        }
      }
    }
  }
}
