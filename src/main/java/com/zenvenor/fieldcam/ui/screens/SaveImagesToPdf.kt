package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.net.Uri
import java.io.OutputStream

internal suspend fun saveImagesToPdf(context: Context, targetUri: Uri, request: PdfExportRequest): Boolean {
  // Returns false when the resolver gives no stream; use closes it even on failure.
  val output = context.contentResolver.openOutputStream(targetUri) ?: return false
  return output.use { stream -> writeImagesToPdf(context, request.uris, stream, request.addPageNumbers) }
}

/**
 * Writes one page per image, in list order, each page the size of its (scaled-down) image, with
 * "page / total" centred at the bottom when [addPageNumbers] is set. False when there is no image
 * or one of them cannot be read; nothing is written then.
 */
internal fun writeImagesToPdf(context: Context, uris: List<Uri>, output: OutputStream, addPageNumbers: Boolean): Boolean {
  if (uris.isEmpty()) return false
  val document = PdfDocument()
  try {
    uris.forEachIndexed { index, uri ->
      val bitmap = decodeThumbnail(context, uri, PDF_MAX_PAGE_PX) ?: return false
      val page = document.startPage(PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, index + 1).create())
      page.canvas.drawBitmap(bitmap, 0f, 0f, null)
      if (addPageNumbers) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
          textAlign = Paint.Align.CENTER
          textSize = maxOf(12f, bitmap.width / 32f)
        }
        val label = "${index + 1} / ${uris.size}"
        val y = bitmap.height - paint.textSize
        // A white outline under dark text keeps the number readable on any picture.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = paint.textSize / 6f
        paint.color = Color.WHITE
        page.canvas.drawText(label, bitmap.width / 2f, y, paint)
        paint.style = Paint.Style.FILL
        paint.color = Color.DKGRAY
        page.canvas.drawText(label, bitmap.width / 2f, y, paint)
      }
      document.finishPage(page)
      bitmap.recycle()
    }
    document.writeTo(output)
    return true
  } finally {
    document.close()
  }
}

private const val PDF_MAX_PAGE_PX = 1600
