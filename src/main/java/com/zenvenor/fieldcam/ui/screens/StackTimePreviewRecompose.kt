/*
 * Composable wrapper that renders StackTimePreview for the given template definition.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable

@Composable
internal fun StackTimePreviewRecompose(def: WatermarkTemplateDef) {
    StackTimePreview(def)
}
