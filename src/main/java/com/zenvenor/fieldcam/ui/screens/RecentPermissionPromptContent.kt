/*
 * Holds the permission-request callback and a modifier, and emits RecordRecentPermissionPrompt
 * with them when the instance is invoked.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class RecentPermissionPromptContent(
    private val onRequestPermission: () -> Unit,
    private val modifier: Modifier
) {

    @Composable
    operator fun invoke() {
        RecordRecentPermissionPrompt(
            onRequestPermission = onRequestPermission,
            modifier = modifier
        )
    }
}
