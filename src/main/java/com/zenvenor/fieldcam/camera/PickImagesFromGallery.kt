/*
 * Activity-result contract for picking several images. It builds on the shared single-pick intent
 * and reads back either a multi-item clip or one URI.
 */
package com.zenvenor.fieldcam.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

/** Picks several images from the gallery; an empty list when the pick is cancelled. */
class PickImagesFromGallery : ActivityResultContract<Unit, List<Uri>>() {
    override fun createIntent(context: Context, input: Unit): Intent = pickMediaIntent("image/*").apply {
        // The system picker takes a maximum count, here the platform limit; the older intent only
        // allows multiple items.
        if (useSystemPhotoPicker()) putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, MediaStore.getPickImagesMaxLimit())
        else putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
        if (resultCode != Activity.RESULT_OK || intent == null) return emptyList()
        // Without clipData, a single picked item arrives in data; if that is null too, the list is
        // empty.
        val clip = intent.clipData ?: return listOfNotNull(intent.data)
        return (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }
    }
}

