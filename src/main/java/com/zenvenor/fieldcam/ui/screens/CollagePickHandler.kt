package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri

import com.zenvenor.fieldcam.camera.CameraViewModel

internal class CollagePickHandler(private val viewModel: CameraViewModel, private val context: Context) : Function1<List<Uri>, Unit> {
    override fun invoke(uris: List<Uri>) {
        // An empty selection returns early, so the view model never receives an empty list.
        when (uris.isEmpty()) {
            true -> return
            else -> Unit
        }
        viewModel.addCollagePhotosFromGallery(context, uris, CollagePickErrorToast(context))
    }
}
