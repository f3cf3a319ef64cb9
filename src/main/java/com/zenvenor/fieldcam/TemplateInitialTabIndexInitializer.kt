/*
 * Singleton factory returning a new primitive int Compose state that starts at tab index zero.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

internal object TemplateInitialTabIndexInitializer : () -> MutableIntState {
    override fun invoke(): MutableIntState = mutableIntStateOf(0)
}
