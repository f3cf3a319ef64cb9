/*
 * Builds a VideoView that fills its parent, loads the uri and attaches a VideoPreparedListener
 * with variant 0 and the shared isSaving state.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.VideoView
import androidx.compose.runtime.MutableState

internal class VideoViewFactory(
    private val uri: Uri,
    private val isSaving: MutableState<Boolean>
) : (Context) -> VideoView {
    override fun invoke(ctx: Context): VideoView {
        return VideoView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // No tag is set here, so the first VideoViewUpdate call sees a null tag that differs
            // from the uri, then reloads it and switches to variant 1.
            setVideoURI(uri)
            // Variant 0 of the shared prepared listener
            setOnPreparedListener(VideoPreparedListener(this, isSaving, 0))
        }
    }
}
