/*
 * Singleton factory returning a new Boolean Compose state that starts false on every invocation.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object TemplateSingleCategoryOnlyInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
