package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.updateChangedFlags

private class BatchImageItemContent(
    private val uri: android.net.Uri,
    private val index: Int,
    private val isSelected: Boolean,
    private val isProcessing: Boolean,
    private val onSelect: () -> Unit,
    private val onRemove: () -> Unit,
    private val changedFlags: Int,
) : (androidx.compose.runtime.Composer?, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer?, changedArg: Int) {
        val uri = uri
        val index = index
        val isSelected = isSelected
        val isProcessing = isProcessing
        val onSelect = onSelect
        val onRemove = onRemove
        // Setting bit 0 forces the restarted BatchImageItem call to recompose. The stored
        // changedArg is ignored.
        val changedFlags = changedFlags or 1
        BatchImageItem(uri, index, isSelected, isProcessing, onSelect = onSelect, onRemove = onRemove, composer, updateChangedFlags(changedFlags))
    }
}
