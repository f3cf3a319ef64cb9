/*
 * Composable wrapper that renders ClassicPreview for the given template definition.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

@Composable
internal fun ClassicPreviewRecompose(def: WatermarkTemplateDef) {
    ClassicPreview(def)
}
