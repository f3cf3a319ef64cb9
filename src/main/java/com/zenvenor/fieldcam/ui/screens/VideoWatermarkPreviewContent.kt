/*
 * Renders the video-watermark preview area in one of three states, chosen from state holders
 * passed in at construction: a spinner while a video loads, the chosen video with the watermark
 * overlay on top, or a prompt to pick a video. Values are read through `.value` inside `invoke`,
 * so Compose recomposes this content whenever any of those holders changes. In the video state, an
 * `AndroidView` hosts a `VideoView` that `VideoViewFactory` builds and `VideoViewUpdate`
 * refreshes. A bottom-start `Box` then layers `CameraWatermarkOverlay` above it, and the overlay's
 * second callback fills `editSession` to begin editing the footer brand text.
 */
package com.zenvenor.fieldcam.ui.screens

import android.net.Uri
import android.widget.VideoView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.zenvenor.fieldcam.camera.CameraViewModel

/**
 * Holds `State` and `MutableState` references rather than plain values, so each composition sees
 * the latest values; of these, only `editSession` is written directly here.
 */
internal class VideoWatermarkPreviewContent(
    private val selectedUri: MutableState<Uri?>,
    private val isLoadingVideo: MutableState<Boolean>,
    private val isSaving: MutableState<Boolean>,
    private val videoView: MutableState<VideoView?>,
    private val wmOverlay: WmOverlayUi,
    private val wmHeaderCardTitle: State<String>,
    private val wmHeaderCardTheme: State<WatermarkTemplateThumbTheme>,
    private val wmFestivalTheme: State<WatermarkTemplateThumbTheme>,
    private val selectedStyleIndex: State<Int>,
    private val timeText: State<String>,
    private val locationText: State<String>,
    private val customName: State<String>,
    private val customCompany: State<String>,
    private val antiCounterfeitEnabled: State<Boolean>,
    private val antiCounterfeitCode: State<String>,
    private val showSettingsSheet: MutableState<Boolean>,
    private val wmFooterBrandCustomText: State<String>,
    private val viewModel: CameraViewModel,
    private val editSession: MutableState<LineEditSession?>,
) {
    /**
     * As an operator `invoke`, an instance can be called like a composable function, for example
     * `content(scope)`.
     */
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Copying to a local `val` lets the `uri != null` branch smart-cast it to a non-null
        // `Uri`, which a property of `MutableState` would not allow.
        val uri = selectedUri.value

        when {
            // This branch is checked first, so the spinner shows while loading even if a `Uri` is
            // already selected.
            isLoadingVideo.value -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = Color.White)
                }
            }
            uri != null -> {
                // Compose calls the factory once to create the view, then calls update afterwards;
                // only update receives `videoView`.
                AndroidView(
                    factory = VideoViewFactory(uri, isSaving),
                    modifier = Modifier.fillMaxSize(),
                    update = VideoViewUpdate(uri, videoView, isSaving),
                )

                // Watermark overlay
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomStart) {
                    // Arguments are positional and must match the overlay's parameter order;
                    // reading each `.value` here ties recomposition of the overlay to these
                    // holders.
                    CameraWatermarkOverlay(
                        wmHeaderCardTitle.value,
                        wmHeaderCardTheme.value,
                        wmFestivalTheme.value,
                        selectedStyleIndex.value,
                        timeText.value,
                        locationText.value,
                        customName.value,
                        customCompany.value,
                        wmOverlay,
                        antiCounterfeitEnabled.value,
                        antiCounterfeitCode.value,
                        remember { ShowSettingsSheetClick(showSettingsSheet) },
                        {
                            // The session is built only when the callback runs, so it captures the
                            // footer brand text at that moment; both the clear and the save
                            // handlers act through `viewModel`.
                            editSession.value = LineEditSession(
                                "添加自定义水印",
                                wmFooterBrandCustomText.value,
                                "留空显示「-晨光影像-」",
                                "恢复默认",
                                ClearBrandTextClick(viewModel),
                                WatermarkFooterBrandTextSave(viewModel),
                            )
                        },
                    )
                }
            }
            else -> {
                // Reached only when nothing is loading and no `Uri` is selected.
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(
                            Icons.Default.VideoLibrary,
                            contentDescription = null,
                            modifier = Modifier.size(48.dp),
                            tint = Color.White.copy(alpha = 0.6f),
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            "点击选择视频",
                            color = Color.White.copy(alpha = 0.7f),
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}
