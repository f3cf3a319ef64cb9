/*
 * Singleton factory returning a new Compose string state seeded with the template page's default
 * title.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object TemplatePageTitleInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("留痕样式库")
}
