package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri

internal suspend fun saveImagesToPdf(context: Context, targetUri: Uri, request: PdfExportRequest): Boolean {
  // Returns false when the resolver gives no stream; use closes it even on failure.
  val output = context.contentResolver.openOutputStream(targetUri) ?: return false
  return output.use { stream -> writeImagesToPdf(context, request.uris, stream, request.addPageNumbers) }
}
