/*
 * Supplies the top-bar action icons for the image watermark screen as a RowScope composable. Both
 * buttons only act on state and a launcher passed in: one reopens the gallery picker through
 * MediaPicker, and the other raises the settings-sheet flag.
 */
package com.zenvenor.fieldcam.ui.screens

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.zenvenor.fieldcam.camera.MediaPicker

/**
 * 图片水印顶栏动作区：
 * - 已选图片时可替换当前图片，点击后重新打开图库选择器；
 * - 打开水印设置抽屉。
 */
class ImageWatermarkActions(
    private val selectedUri: MutableState<Uri?>,
    private val pickLauncher: ManagedActivityResultLauncher<Unit, Uri?>,
    private val showSettingsSheet: MutableState<Boolean>
) {
    @Composable
    fun RowScope.Content() {
        // Because selectedUri is read during composition, the replace button appears or disappears
        // whenever the selection changes.
        if (selectedUri.value != null) {
            IconButton(
                onClick = {
                    MediaPicker.launchPicker(pickLauncher)
                }
            ) {
                Icon(Icons.Filled.Refresh, contentDescription = null)
            }
        }
        IconButton(
            onClick = { showSettingsSheet.value = true }
        ) {
            Icon(Icons.Filled.Settings, contentDescription = null)
        }
    }
}
