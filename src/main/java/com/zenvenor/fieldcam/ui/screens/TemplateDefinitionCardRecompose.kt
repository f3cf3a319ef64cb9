/*
 * Composable wrapper that passes a definition, accent, applied flag and click handler straight to
 * TemplateDefinitionCard.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

@Composable
internal fun TemplateDefinitionCardRecompose(
    def: WatermarkTemplateDef,
    accent: Long,
    isApplied: Boolean,
    onClick: () -> Unit,
) {
    TemplateDefinitionCard(
        def = def,
        accent = accent,
        isApplied = isApplied,
        onClick = onClick,
    )
}
