package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

// Re-runs the row with the same arguments when its scope recomposes.
private class WmSwitchRowRestart(
    private val title: String,
    private val subtitle: String,
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    private val onChevron: () -> Unit,
    private val showChevron: Boolean
) {
    @Composable
    fun invoke() {
        // Arguments are positional: title/subtitle and checked/showChevron share types, so a swap
        // still compiles.
        WmSwitchRow(title, subtitle, checked, onCheckedChange, onChevron, showChevron)
    }
}
