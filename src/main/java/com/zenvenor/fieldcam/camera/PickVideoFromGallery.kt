package com.zenvenor.fieldcam.camera

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/** Gallery picker for one video; null when the picker is closed without a choice. */
class PickVideoFromGallery : ActivityResultContract<Unit, Uri?>() {
    private val content = ActivityResultContracts.GetContent()

    override fun createIntent(context: Context, input: Unit): Intent = content.createIntent(context, "video/*")

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? = content.parseResult(resultCode, intent)
}
