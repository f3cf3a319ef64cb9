package com.zenvenor.fieldcam.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.zenvenor.fieldcam.camera.CameraViewModel

/**
 * Composable that manages the fine location permission and triggers
 * location updates once it is granted.
 *
 * Flow:
 * 1. While the permission is not granted, show a rationale dialog once; confirming it requests the permission.
 * 2. On grant → start location updates and hide both dialogs.
 * 3. If the permission is still not granted after the rationale was shown → show the denied dialog,
 *    whose confirm button requests the permission again, or opens the app's system settings page
 *    once Android no longer prompts for it (it was refused for good).
 *
 * @param viewModel shared CameraViewModel whose [CameraViewModel.startLocationUpdates] will be called on grant
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun LocationPermissionHandler(viewModel: CameraViewModel) {
    val context = LocalContext.current
    val locationPermissionState = rememberPermissionState(
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    // Both dialog flags are set only by the effect and cleared by their own buttons or on grant.
    var showRationale by remember { mutableStateOf(false) }
    var showDenied by remember { mutableStateOf(false) }
    var rationaleShown by remember { mutableStateOf(false) }

    // React to every change of the permission status
    LaunchedEffect(locationPermissionState.status) {
        // This runs on first composition and again whenever the status value changes. A status
        // change that is still not granted, such as one after a refused request, falls through to
        // the denied dialog.
        when {
            locationPermissionState.status.isGranted -> {
                // This is called on every run that finds the permission granted, including the
                // first composition when it was already granted. It may therefore run more than
                // once.
                viewModel.startLocationUpdates()
                showRationale = false
                showDenied = false
            }
            // The rationale appears at most once while this composable stays in composition.
            // rationaleShown is held with remember, so it resets if the composable leaves
            // composition, and the rationale can then appear again.
            !rationaleShown -> {
                rationaleShown = true
                showRationale = true
            }
            else -> {
                // Rationale was already shown — show the denied dialog
                showDenied = true
            }
        }
    }

    // Rationale dialog — shown once before requesting
    if (showRationale && !locationPermissionState.status.isGranted) {
        // The isGranted guard hides this dialog as soon as permission arrives, even before the
        // effect clears the flag.
        AlertDialog(
            onDismissRequest = { showRationale = false },
            title = {
                Text(
                    text = "阅览——SEE",
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.onSurface
                )
            },
            text = {
                Text(
                    text = "阅览，观其风景。\n\n开启位置权限后，照片将自动标记拍摄地点，" +
                            "帮你记住每一次快门按下时的景色与心情。\n\n" +
                            "你的位置数据仅用于照片标注，不会上传至任何服务器。",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    showRationale = false
                    locationPermissionState.launchPermissionRequest()
                }) {
                    Text("好", color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            },
            dismissButton = {
                TextButton(onClick = { showRationale = false }) {
                    Text("取消", color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            },
            shape = RoundedCornerShape(12.dp)
        )
    }

    // Denied dialog — shown when the permission is still missing after the rationale
    if (showDenied && !locationPermissionState.status.isGranted) {
        // Confirming does not clear showDenied, so this dialog stays open after the request or the
        // settings page. It closes only on grant (through the guard or the effect) or on dismiss.
        AlertDialog(
            onDismissRequest = { showDenied = false },
            title = {
                Text(
                    text = "开启位置权限",
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.onSurface
                )
            },
            text = {
                Text(
                    text = "位置权限已被拒绝。请在系统设置中手动开启，以便为照片标记地点。",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    // Without the rationale flag Android shows no prompt any more, so only the
                    // app's system settings page can grant it.
                    if (locationPermissionState.status.shouldShowRationale) {
                        locationPermissionState.launchPermissionRequest()
                    } else {
                        context.startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.packageName, null)
                            )
                        )
                    }
                }) {
                    Text("去授权", color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            },
            dismissButton = {
                TextButton(onClick = { showDenied = false }) {
                    Text("稍后再说", color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            },
            shape = RoundedCornerShape(12.dp)
        )
    }
}
