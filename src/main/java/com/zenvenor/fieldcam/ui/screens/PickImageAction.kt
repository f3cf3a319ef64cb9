/*
 * Wraps a picker launcher as a no-argument callback that starts image selection through
 * MediaPicker; the chosen Uri arrives in the launcher's result callback.
 */
package com.zenvenor.fieldcam.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import com.zenvenor.fieldcam.camera.MediaPicker

/** Launches the image picker through [MediaPicker]. */
internal class PickImageAction(
    private val pickLauncher: ManagedActivityResultLauncher<Unit, Uri?>,
) : () -> Unit {
    override fun invoke() {
        MediaPicker.launchPicker(pickLauncher)
    }
}
