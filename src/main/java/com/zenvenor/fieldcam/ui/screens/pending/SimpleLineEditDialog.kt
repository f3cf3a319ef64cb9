package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

// Placeholder with the real signature, so that the camera screen compiles until the line-edit
// issue brings the real dialog in (that issue deletes this file).
@Composable
fun SimpleLineEditDialog(session: LineEditSession, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {}
