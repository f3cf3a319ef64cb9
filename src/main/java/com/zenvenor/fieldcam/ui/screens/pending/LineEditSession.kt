package com.zenvenor.fieldcam.ui.screens

// Placeholder with the fullest shape its callers use, so that the camera's footer edit compiles
// until the line-edit issue brings the real class in (that issue deletes this file).
data class LineEditSession(
    val title: String,
    val initial: String,
    val placeholder: String,
    val neutralLabel: String? = null,
    val onNeutral: (() -> Unit)? = null,
    val onSave: (String) -> Unit,
)
