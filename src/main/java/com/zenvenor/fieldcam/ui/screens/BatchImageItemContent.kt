/*
 * Stores the arguments for one BatchImageItem call and emits that item with them whenever invoked
 * from a composable context.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

private class BatchImageItemContent(
    private val uri: android.net.Uri,
    private val index: Int,
    private val isSelected: Boolean,
    private val isProcessing: Boolean,
    private val onSelect: () -> Unit,
    private val onRemove: () -> Unit,
    private val changedFlags: Int,
) {
    @Composable
    operator fun invoke() {
        BatchImageItem(uri, index, isSelected, isProcessing, onSelect = onSelect, onRemove = onRemove)
    }
}
