/*
 * Composable wrapper that passes the titles, selected index, accent and selection callback
 * unchanged to TemplateCategoryChips.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

@Composable
internal fun TemplateCategoryChipsRecompose(
    titles: List<String>,
    selectedIndex: Int,
    accent: Long,
    onSelected: (Int) -> Unit,
) {
    TemplateCategoryChips(
        titles = titles,
        selectedIndex = selectedIndex,
        accent = accent,
        onSelected = onSelected,
    )
}
