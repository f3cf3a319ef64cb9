/*
 * Composable wrapper that renders HeaderCardPreview for the given template definition.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

@Composable
internal fun HeaderCardPreviewRecompose(def: WatermarkTemplateDef) {
    HeaderCardPreview(def)
}
