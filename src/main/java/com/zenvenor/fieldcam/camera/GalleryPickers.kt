package com.zenvenor.fieldcam.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

/** The gallery picker: the system photo picker where [useSystemPhotoPicker], else GET_CONTENT. */
private fun galleryIntent(context: Context, mimeType: String, media: PickVisualMedia.VisualMediaType, multiple: Boolean): Intent =
    if (useSystemPhotoPicker()) {
        (if (multiple) PickMultipleVisualMedia() else PickVisualMedia()).createIntent(context, PickVisualMediaRequest(media))
    } else {
        Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
    }

private fun pickedUris(resultCode: Int, intent: Intent?): List<Uri> {
    if (resultCode != Activity.RESULT_OK || intent == null) return emptyList()
    val clip = intent.clipData ?: return listOfNotNull(intent.data)
    return (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }
}

class PickImageFromGallery : ActivityResultContract<Unit, Uri?>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        galleryIntent(context, "image/*", PickVisualMedia.ImageOnly, false)

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? = pickedUris(resultCode, intent).firstOrNull()
}

class PickVideoFromGallery : ActivityResultContract<Unit, Uri?>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        galleryIntent(context, "video/*", PickVisualMedia.VideoOnly, false)

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? = pickedUris(resultCode, intent).firstOrNull()
}

/** Several images at once (batch watermark); an empty list when the picker is cancelled. */
class PickImagesFromGallery : ActivityResultContract<Unit, List<Uri>>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        galleryIntent(context, "image/*", PickVisualMedia.ImageOnly, true)

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> = pickedUris(resultCode, intent)
}
