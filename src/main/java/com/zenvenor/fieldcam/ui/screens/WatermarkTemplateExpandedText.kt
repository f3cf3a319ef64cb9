/*
 * Exposes template fields with placeholders filled in for the current moment. They are recomputed
 * on every read, because each getter calls expandPlaceholders again.
 */
package com.zenvenor.fieldcam.ui.screens

/**
 * The date preview is taken from bodyLine, not from a date field.
 */
internal inline val WatermarkTemplateDef.expandedPreviewDate: String
    get() = WatermarkDynamicCopy.expandPlaceholders(bodyLine)

/**
 * The location preview is taken from footerLine.
 */
internal inline val WatermarkTemplateDef.expandedPreviewLocation: String
    get() = WatermarkDynamicCopy.expandPlaceholders(footerLine)

internal inline val WatermarkTemplateDef.expandedName: String
    get() = WatermarkDynamicCopy.expandPlaceholders(name)

internal inline val WatermarkTemplateDef.expandedPreviewTime: String
    get() = WatermarkDynamicCopy.expandPlaceholders(primary)

internal inline val WatermarkTemplateDef.expandedPreviewExtra: String
    get() = WatermarkDynamicCopy.expandPlaceholders(accentLine)
