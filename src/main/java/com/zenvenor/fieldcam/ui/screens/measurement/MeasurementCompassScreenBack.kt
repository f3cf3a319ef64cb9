package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.compose.runtime.Composable

/**
 * Forwards onBack unchanged to compassScreen; no other parameters are set.
 */
@Composable
internal fun MeasurementCompassScreenBack(onBack: () -> Unit) {    compassScreen(onBack = onBack)
}
