/*
 * Template selection callback that stores the chosen template id and advances previewNonce.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import kotlin.Unit

internal class ImageWatermarkTemplateSelectLambda(
    private val selectedTemplateId: MutableState<String>,
    private val previewNonce: MutableState<Int>,
) : Function1<String, Unit> {
    override fun invoke(templateId: String) {
        // The nonce still advances when the same id is picked again; for example, 4 becomes 5.
        selectedTemplateId.value = templateId
        // 递增 previewNonce，通知预览更新
        previewNonce.value = previewNonce.value + 1
    }
}
