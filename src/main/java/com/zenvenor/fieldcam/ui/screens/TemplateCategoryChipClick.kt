/*
 * Builds a click handler that passes the captured chip index to onSelected.
 */
package com.zenvenor.fieldcam.ui.screens

internal fun templateCategoryChipClick(
    onSelected: (Int) -> Unit,
    index: Int,
): () -> Unit {
    return { onSelected(index) }
}
