package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path

/** The dial face, turned by [dialRotationDeg] so that the heading sits at the top. */
@Composable
internal fun CompassDial(dialRotationDeg: Float, modifier: Modifier = Modifier) {
    Canvas(modifier, onDraw = CompassDialDrawer(dialRotationDeg))
}

/** The fixed index above the dial: a small downward triangle marking the heading. */
@Composable
internal fun CompassNorthMarker(modifier: Modifier = Modifier) {
    Canvas(modifier) {
        val path = Path().apply {
            moveTo(0f, 0f)
            lineTo(size.width, 0f)
            lineTo(size.width / 2f, size.height)
            close()
        }
        drawPath(path, northColor)
    }
}
