/*
 * Returns a callback that takes the chosen MeasurementKind and switches screenTag to the
 * Measurement screen for that kind.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.ui.navigation.AppScreen
import com.zenvenor.fieldcam.ui.screens.measurement.MeasurementKind

internal fun measurementSelectedAction(
    screenTag: MutableState<String>,
): (MeasurementKind) -> Unit = {
    updateScreenTag(AppScreen.Measurement(it), screenTag)
}
