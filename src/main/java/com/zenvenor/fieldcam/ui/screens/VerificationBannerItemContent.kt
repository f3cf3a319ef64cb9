/*
 * Renders the verification-banner switch as a lazy-list item, reading its checked state from State
 * and sending changes to the view model through VerificationBannerToggle.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.zenvenor.fieldcam.camera.CameraViewModel

internal class VerificationBannerItemContent(
    private val wmShowVerificationBanner: State<Boolean>,
    private val viewModel: CameraViewModel,
) {
/**
 * Reading State.value during composition makes this item recompose when the flag changes.
 */
@Composable
fun LazyItemScope.invoke() {
    WatermarkSettingRow(
        title = "水印验证",
        value = null,
        checked = wmShowVerificationBanner.value,
        onCheckedChange = VerificationBannerToggle(viewModel),
    )
}
}
