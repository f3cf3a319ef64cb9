/*
 * Composable wrapper that renders SplitTimePreview for the given template definition.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

@Composable
internal fun SplitTimePreviewRecompose(def: WatermarkTemplateDef) {
    SplitTimePreview(def)
}
