package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.compose.ui.geometry.Offset

/**
 * Pivot point and radius for the protractor; visible only within this file.
 */
private data class ProtractorGeometry(
    val pivot: Offset,
    val radius: Float,
)
