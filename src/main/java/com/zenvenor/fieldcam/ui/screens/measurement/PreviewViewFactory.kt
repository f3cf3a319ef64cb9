/*
 * Builds a PreviewView that fills the view and crops the preview around its center, uses the
 * compatible TextureView-based mode, and shows black behind the frames.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.camera.view.PreviewView

internal object PreviewViewFactory : Function1<android.content.Context, PreviewView> {
    override fun invoke(ctx: android.content.Context): PreviewView {
        return PreviewView(ctx).apply {
            scaleType = PreviewView.ScaleType.FILL_CENTER
            implementationMode = PreviewView.ImplementationMode.COMPATIBLE
            setBackgroundColor(android.graphics.Color.BLACK)
        }
    }
}
