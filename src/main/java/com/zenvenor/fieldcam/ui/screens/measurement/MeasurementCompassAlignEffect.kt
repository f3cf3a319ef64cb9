package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.compose.runtime.MutableState

internal suspend fun MeasurementCompassAlignEffect(dialRotation: MutableState<Float>, azimuthDeg: MutableState<Float>) {    // Rotate dial to align with the azimuth
    val current = dialRotation.value % 360f
    val target = azimuthDeg.value
    // Find smallest rotation that aligns
    var delta = target - current
    // Wraps delta into [-180, 180]; e.g. current 350, target 10 gives -340, then 20.
    while (delta > 180) delta -= 360f
    while (delta < -180) delta += 360f
    dialRotation.value = dialRotation.value + delta
}
