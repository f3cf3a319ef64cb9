package com.zenvenor.fieldcam.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

/** Picks one image: the system photo picker where there is one (API 33+), else any image content. */
class PickImageFromGallery : ActivityResultContract<Unit, Uri?>() {
    override fun createIntent(context: Context, input: Unit): Intent = pickMediaIntent("image/*")

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        intent?.data.takeIf { resultCode == Activity.RESULT_OK }
}

/** The picking intent for one media type, shared by the image and video contracts. */
internal fun pickMediaIntent(mimeType: String): Intent =
    if (useSystemPhotoPicker()) {
        Intent(MediaStore.ACTION_PICK_IMAGES).setType(mimeType)
    } else {
        Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE)
    }
