/*
 * Composable wrapper that renders FestivalPreview for the given template definition.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

@Composable
internal fun FestivalPreviewRecompose(def: WatermarkTemplateDef) {
    FestivalPreview(def)
}
