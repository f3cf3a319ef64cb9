package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

// Re-runs the row with the same arguments when its scope recomposes.
private class WatermarkSettingRowRestart(
    private val title: String,
    private val subtitle: String,
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    private val onChevron: () -> Unit,
    private val showChevron: Boolean
) {
    @Composable
    fun invoke() {
        // The editor's one switch row; the chevron's tap is the row's value tap when it shows.
        WatermarkSettingRow(title, subtitle, checked, onCheckedChange, onChevron.takeIf { showChevron })
    }
}
