/*
 * Click handler that opens a single-line editor for the photo-count start value, seeded with the
 * current text from Compose state.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class PhotoCountEditClick(
    private val wmPhotoCountText: androidx.compose.runtime.State<String>,
    private val viewModel: CameraViewModel,
    private val lineEdit: androidx.compose.runtime.MutableState<LineEditSession?>,
) : Function0<Unit> {
    /**
     * The placeholder tells the user the count rises by one after each successful photo. This
     * handler only publishes the session to lineEdit, and saving goes through
     * PhotoCountTextChanged.
     */
    override fun invoke() {
        LineEditSession(
            title = "计数起始值",
            initial = wmPhotoCountText.value,
            placeholder = "拍照成功时自动+1",
            null,
            null,
            onSave = PhotoCountTextChanged(viewModel),
        ).let {  lineEdit.value = it  }
    }
}
