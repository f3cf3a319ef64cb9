/*
 * Singleton factory returning a fresh string state holding the Plans screen's route tag, unlike
 * the return-tag initializers shown here that start at Record.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.zenvenor.fieldcam.ui.navigation.AppScreen
import com.zenvenor.fieldcam.ui.navigation.toRouteTag

internal object TemplateReturnTagInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf(AppScreen.Plans.toRouteTag())
}
