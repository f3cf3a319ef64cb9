/*
 * Click handler for adding a collage photo: it checks media access first, then opens the picker
 * only while the collage has room. Access is a Boolean fixed at construction, while the photos and
 * target count are State read at click time.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.State

import com.google.accompanist.permissions.MultiplePermissionsState
import com.zenvenor.fieldcam.camera.MediaPicker

internal class PickCollagePhotoAction(
    private val hasMediaAccess: Boolean,
    private val mediaPermissionState: MultiplePermissionsState,
    private val context: Context,
    private val collagePickLauncher: ManagedActivityResultLauncher<Unit, List<Uri>>,
    private val collagePhotos: State<List<Bitmap>>,
    private val collagePhotoCount: State<Int>
) : () -> Unit {
    override fun invoke() {
        // Without access only the permission request is launched; the user has to tap again after
        // granting.
        if (!hasMediaAccess) {
            mediaPermissionState.launchMultiplePermissionRequest()
            return
        }
        // With a count of 4 and 4 photos already held, 4 >= 4 shows the full toast instead of
        // opening the picker.
        if (collagePhotos.value.size >= collagePhotoCount.value) {
            Toast.makeText(context, "拼图已满，可点击右上角清空后重新添加", Toast.LENGTH_SHORT).show()
        } else {
            MediaPicker.launchPicker(collagePickLauncher)
        }
    }
}
