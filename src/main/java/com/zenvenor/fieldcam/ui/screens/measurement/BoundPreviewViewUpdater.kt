/*
 * Stores the PreviewView it is given into shared state, writing only when the instance differs, so
 * passing the same view causes no state write.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.camera.view.PreviewView

internal class BoundPreviewViewUpdater(private val boundPreviewView: androidx.compose.runtime.MutableState<PreviewView?>) : Function1<PreviewView, Unit> {
    override fun invoke(pv: PreviewView) {
        if (boundPreviewView.value !== pv) boundPreviewView.value = pv
    }
}
