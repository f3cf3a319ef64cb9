package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

/** Template definition with preview text/color and settings configurator. */
data class WatermarkTemplateDef(
    val category: WatermarkTemplateCategory,
    val name: String,
    val previewLayout: WatermarkTemplatePreviewLayout,
    val theme: WatermarkTemplateThumbTheme,
    val primary: String,
    val bodyLine: String,
    val accentLine: String = "",
    val footerLine: String = "",
    val headerLabel: String? = null,
    val configure: (CameraViewModel) -> Unit,
)
