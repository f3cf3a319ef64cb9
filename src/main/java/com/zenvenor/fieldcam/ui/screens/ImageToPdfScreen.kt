/*
 * A tool screen that turns gallery-picked images into one PDF. Picked URIs build up in a snapshot
 * list that both the content and the bottom bar read. Exporting takes two steps. The export action
 * stores the list and the page-number choice in pendingExport, then opens the system
 * create-document picker. The chosen URI later reaches SavePdfLauncherCallback, which is given
 * context, scope, pendingExport and exporting.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.LocalContext
import com.zenvenor.fieldcam.camera.PickImagesFromGallery
import com.zenvenor.fieldcam.ui.components.FieldCamSecondaryScaffold
import com.zenvenor.fieldcam.ui.theme.accentSage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The images to write (in page order) and the page-number choice, kept until a target is chosen. */
data class PdfExportRequest(val uris: List<Uri>, val addPageNumbers: Boolean)

/** Field tool: picked images become one PDF, one page each, saved where the user chooses. */
@Composable
fun ImageToPdfScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    /**
     * A snapshot list, so adding images recomposes the UI that shows them.
     */
    val imageUris = remember { mutableStateListOf<Uri>() }
    val addPageNumbers = remember { mutableStateOf(false) }
    /**
     * Shared by the content and the save callback.
     */
    val exporting = remember { mutableStateOf(false) }
    /**
     * Keeps the request alive across the document-picker round trip. The picker result arrives
     * later, so it cannot carry the request itself.
     */
    val pendingExport = remember { mutableStateOf<PdfExportRequest?>(null) }
    /**
     * Gallery results go to ImageToPdfAddImages, which receives the same list.
     */
    val pickLauncher = rememberLauncherForActivityResult(PickImagesFromGallery(), ImageToPdfAddImages(imageUris))
    /**
     * The launch input is the suggested file name, and the MIME type fixes the document as a PDF.
     */
    val savePdfLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/pdf"),
        SavePdfLauncherCallback(context, scope, pendingExport, exporting),
    )
    /**
     * The bottom bar and the content each get their own ImageToPdfScreenContent instance built
     * from the same shared state.
     */
    FieldCamSecondaryScaffold(
        title = "图片转 PDF",
        onBack = onBack,
        subtitle = "多张图片合成一份 PDF",
        breadcrumb = "工具",
        accent = accentSage,
        headerIcon = Icons.Default.PictureAsPdf,
        bottomBar = {
            ImageToPdfScreenContent(imageUris, exporting, pickLauncher, context, savePdfLauncher, addPageNumbers, pendingExport).Content()
        },
        content = ImageToPdfScreenContent(imageUris, addPageNumbers, exporting),
    )
}

/** Keeps the current list and page-number choice, then asks where to save the PDF. */
internal class ImageToPdfScreenExportAction(
    private val imageUris: SnapshotStateList<Uri>,
    private val context: Context,
    private val savePdfLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val addPageNumbers: MutableState<Boolean>,
    private val pendingExport: MutableState<PdfExportRequest?>,
) : () -> Unit {
    override fun invoke() {
        // toList copies the URIs, so list edits made while the picker is open do not change this
        // request.
        pendingExport.value = PdfExportRequest(imageUris.toList(), addPageNumbers.value)
        // Locale.US keeps the yyyyMMdd_HHmmss digits ASCII whatever the device locale.
        // pendingExport has to be set before launch, since the callback reads it.
        savePdfLauncher.launch("FieldCam_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".pdf")
    }
}
