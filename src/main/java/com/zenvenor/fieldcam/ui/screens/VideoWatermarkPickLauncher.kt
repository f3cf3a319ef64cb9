/*
 * Serves as a picker result callback that imports a chosen video into an app file and publishes it
 * through caller-owned Compose state. Each call launches a coroutine that raises the loading flag,
 * stops any playback, and runs cacheUriToFile on the IO dispatcher. It then either swaps in the
 * new file with a FileProvider URI or clears the selection and shows a toast.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import android.widget.VideoView
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 将选中的视频导入为应用内文件，并更新当前选中的文件与 URI。 */
internal class VideoWatermarkPickLauncher(
    private val scope: CoroutineScope,
    private val context: Context,
    private val isLoadingVideoState: MutableState<Boolean>,
    private val videoViewState: MutableState<VideoView?>,
    private val selectedInputFileState: MutableState<File?>,
    private val selectedUriState: MutableState<Uri?>
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        // A null URI returns at once and leaves every state untouched.
        uri ?: return
        scope.launch {
            isLoadingVideoState.value = true
            videoViewState.value?.stopPlayback()
            val copied = withContext(Dispatchers.IO) {
                cacheUriToFile(context, uri)
            }
            isLoadingVideoState.value = false
            if (copied != null) {
                // The old file is deleted only when it is a different object, so a result equal to
                // the current file is kept.
                selectedInputFileState.value?.takeIf { it != copied }?.delete()
                selectedInputFileState.value = copied
                selectedUriState.value = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    copied
                )
            } else {
                // On failure the previous file is dropped from state but not deleted.
                selectedInputFileState.value = null
                selectedUriState.value = null
                Toast.makeText(context, "无法导入视频到应用，请检查权限或更换视频", Toast.LENGTH_LONG).show()
            }
        }
    }
}
