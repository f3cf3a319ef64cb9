/*
 * Composable wrapper that renders MinimalPurplePreview for the given template definition.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

@Composable
internal fun MinimalPurplePreviewRecompose(def: WatermarkTemplateDef) {
    MinimalPurplePreview(def)
}
