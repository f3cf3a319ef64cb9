package com.zenvenor.fieldcam.ui.screens

/**
 * One open single-line edit: the dialog's title, starting text and placeholder, an optional neutral
 * button (label and action, e.g. "恢复默认"), and what saving does with the text.
 */
data class LineEditSession(
    val title: String,
    val initial: String,
    val placeholder: String,
    val neutralLabel: String? = null,
    val onNeutral: (() -> Unit)? = null,
    val onSave: (String) -> Unit,
)
