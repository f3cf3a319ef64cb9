package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.compose.ui.geometry.Offset

/**
 * Pivot point and radius for the protractor.
 */
internal data class ProtractorGeometry(
    val pivot: Offset,
    val radius: Float,
)

/**
 * Puts the pivot at the centre of a w×h canvas. The radius is the largest that keeps the upper
 * half-circle `inset` inside the edges, and never negative.
 */
internal fun protractorGeometry(w: Float, h: Float, inset: Float): ProtractorGeometry =
    ProtractorGeometry(
        pivot = Offset(w / 2f, h / 2f),
        radius = (minOf(w, h) / 2f - inset).coerceAtLeast(0f),
    )
