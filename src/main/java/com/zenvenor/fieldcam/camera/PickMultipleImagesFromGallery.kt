package com.zenvenor.fieldcam.camera

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/** Gallery picker for several images at once; the result keeps the order they were picked in. */
class PickMultipleImagesFromGallery : ActivityResultContract<Unit, List<Uri>>() {
    private val contents = ActivityResultContracts.GetMultipleContents()

    override fun createIntent(context: Context, input: Unit): Intent = contents.createIntent(context, "image/*")

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> = contents.parseResult(resultCode, intent)
}
