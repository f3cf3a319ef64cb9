/*
 * Builds a fresh PreviewView for the given Context on each call, preset to fill-center scaling and
 * the compatible implementation mode.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import androidx.camera.view.PreviewView

/** Creates the [androidx.camera.view.PreviewView] used for the camera preview. */
internal object CameraPreviewFactory : (Context) -> PreviewView {
    override fun invoke(ctx: Context): PreviewView =
        PreviewView(ctx).apply {
            // Fills the whole view, cropping the preview's edges when its aspect ratio differs
            // from the view's.
            scaleType = PreviewView.ScaleType.FILL_CENTER
            // Compatible mode renders through a TextureView rather than a SurfaceView.
            implementationMode = PreviewView.ImplementationMode.COMPATIBLE
        }
}
