/*
 * Wraps an activity-result launcher as a no-argument callback that opens the media picker through
 * MediaPicker.launchPicker; the picked items come back to the launcher's result callback as a list
 * of Uris.
 */
package com.zenvenor.fieldcam.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import com.zenvenor.fieldcam.camera.MediaPicker

class LaunchPickerAction(private val pickLauncher: ManagedActivityResultLauncher<Unit, List<Uri>>) : () -> Unit {
                override fun invoke() {
                    MediaPicker.launchPicker(pickLauncher)
                }
            }
