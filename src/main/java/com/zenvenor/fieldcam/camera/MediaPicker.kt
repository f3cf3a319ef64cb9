/*
 * Holds one shared image picker and one shared video picker and launches Unit-input activity
 * result launchers. Each getter returns the same instance on every call, for the life of the
 * process.
 */
package com.zenvenor.fieldcam.camera

import androidx.activity.result.ActivityResultLauncher

object MediaPicker {

    private val imagePicker = PickImageFromGallery()
    private val videoPicker = PickVideoFromGallery()

    fun launchPicker(launcher: ActivityResultLauncher<Unit>) {
        launcher.launch(Unit)
    }

    fun getPickImage(): PickImageFromGallery = imagePicker

    fun getPickVideo(): PickVideoFromGallery = videoPicker
}
