package com.zenvenor.fieldcam.ui.screens

/**
 * These are not cached. Every read calls expandPlaceholders again with the current time,
 * so two reads can differ.
 */
internal fun expandedPreviewDate(def: WatermarkTemplateDef): String = WatermarkDynamicCopy.expandPlaceholders(def.previewDate)

internal fun expandedPreviewLocation(def: WatermarkTemplateDef): String = WatermarkDynamicCopy.expandPlaceholders(def.previewLocation)

internal fun expandedName(def: WatermarkTemplateDef): String = WatermarkDynamicCopy.expandPlaceholders(def.name)

internal fun expandedPreviewTime(def: WatermarkTemplateDef): String = WatermarkDynamicCopy.expandPlaceholders(def.previewTime)

internal fun expandedPreviewExtra(def: WatermarkTemplateDef): String = WatermarkDynamicCopy.expandPlaceholders(def.previewExtra)
