package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

/**
 * Passes every argument through to TemplateCategoryChips unchanged, including accent as a Long.
 */
@Composable
internal fun TemplateCategoryChipsRecompose(
    titles: kotlin.collections.List<kotlin.String>,
    selectedIndex: kotlin.Int,
    accent: kotlin.Long,
    onSelected: kotlin.Function1<kotlin.Int, kotlin.Unit>,
) {
    TemplateCategoryChips(
        titles = titles,
        selectedIndex = selectedIndex,
        accent = accent,
        onSelected = onSelected,
    )
}
