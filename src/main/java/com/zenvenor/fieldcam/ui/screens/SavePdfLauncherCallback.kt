/*
 * Runs when the document-create picker returns. It takes the pending PdfExportRequest and clears
 * it, then writes the PDF with saveImagesToPdf on the IO dispatcher, launched on the given scope.
 * While that runs, the exporting flag is true, and a Toast reports success, a false result or an
 * exception. The request must be in pendingExport before the picker is launched, or the result is
 * ignored.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Result callback of the document-create launcher: writes the pending export to the chosen Uri.
internal class SavePdfLauncherCallback(
    private val context: Context,
    private val scope: CoroutineScope,
    private val pendingExport: MutableState<PdfExportRequest?>,
    private val exporting: MutableState<Boolean>,
) : (Uri?) -> Unit {
    override fun invoke(dest: Uri?) {
        val req = pendingExport.value
        // The request is cleared before the null and cancel checks, so a later picker result can
        // never reuse a stale request, even after a cancel.
        pendingExport.value = null
        if (req == null) return
        if (dest == null) {
            Toast.makeText(context, "已取消保存", Toast.LENGTH_SHORT).show()
            return
        }
        scope.launch {
            exporting.value = true
            try {
                val ok = withContext(Dispatchers.IO) {
                    saveImagesToPdf(context, dest, req)
                }
                if (ok) {
                    Toast.makeText(context, "已保存到所选位置", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, "生成失败，请检查图片是否可读", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(context, "保存失败：${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                // The flag is reset in finally, so it drops back even when saveImagesToPdf throws.
                exporting.value = false
            }
        }
    }
}
