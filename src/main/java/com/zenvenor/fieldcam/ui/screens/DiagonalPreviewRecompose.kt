/*
 * Composable wrapper that renders DiagonalPreview for the given template definition.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

@Composable
internal fun DiagonalPreviewRecompose(def: WatermarkTemplateDef) {
    DiagonalPreview(def)
}
