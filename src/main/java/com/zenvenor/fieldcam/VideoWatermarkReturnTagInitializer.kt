/*
 * Singleton factory that creates a new Compose string state set to the Record screen's route tag,
 * giving each caller its own independent state.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.zenvenor.fieldcam.ui.navigation.AppScreen
import com.zenvenor.fieldcam.ui.navigation.toRouteTag

internal object VideoWatermarkReturnTagInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf(AppScreen.Record.toRouteTag())
}
