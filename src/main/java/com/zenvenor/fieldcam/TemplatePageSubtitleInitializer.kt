/*
 * Singleton factory returning a new Compose string state seeded with the template page's default
 * subtitle text.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object TemplatePageSubtitleInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("选择样式并应用到相机与编辑")
}
