/*
 * Callback that records each PreviewView it receives as the bound view and sets its scale type
 * from the puzzle flag.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState

internal class BoundPreviewViewUpdater(
    private val isPuzzleActive: Boolean,
    private val boundPreviewView: MutableState<PreviewView?>
) : (PreviewView) -> Unit {
    override fun invoke(pv: PreviewView) {
        // Writes only when a different instance arrives.
        if (boundPreviewView.value !== pv) boundPreviewView.value = pv
        // Puzzle mode fits the whole frame inside the view; otherwise the preview fills the view
        // and crops the overflow.
        pv.scaleType = if (isPuzzleActive) {
            PreviewView.ScaleType.FIT_CENTER
        } else {
            PreviewView.ScaleType.FILL_CENTER
        }
    }
}
