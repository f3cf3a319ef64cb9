/*
 * Supplies the top bar's trailing icon buttons. A folder button relaunches the video picker and
 * appears only after a video is selected. A settings button opens the settings sheet by setting
 * its flag.
 */
package com.zenvenor.fieldcam.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun RowScope.TopBarActions(
    selectedUri: MutableState<Uri?>,
    pickLauncher: ManagedActivityResultLauncher<Unit, Uri?>,
    showSettingsSheet: MutableState<Boolean>,
) {
    // With no video chosen yet, the picker button is hidden.
    if (selectedUri.value != null) {
        IconButton(
            onClick = {
                pickLauncher.launch(Unit)
            },
            content = {
                Icon(Icons.Outlined.Folder, contentDescription = "换视频")
            },
        )
    }
    // The settings button is always shown; its click only sets the flag to true, and nothing here
    // resets it.
    IconButton(
        onClick = {
            showSettingsSheet.value = true
        },
        content = {
            Icon(Icons.Outlined.Settings, contentDescription = "设置")
        },
    )
}
