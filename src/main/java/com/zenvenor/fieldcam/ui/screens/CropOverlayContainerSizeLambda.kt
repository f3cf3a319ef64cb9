/*
 * Builds a layout callback that writes the measured pixel size, converted to a float Size, into
 * the given state.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

internal fun CropOverlayOnContainerSize(containerSize: MutableState<Size>) =
    { coords: LayoutCoordinates ->
        containerSize.value = coords.size.toSize()
        Unit
    }
