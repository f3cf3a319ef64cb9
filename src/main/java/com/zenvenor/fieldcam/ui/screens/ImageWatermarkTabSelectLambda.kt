/*
 * Tab-change callback for the template panel that writes the chosen tab index straight into shared
 * state.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.MutableState
import kotlin.Unit

// 模板面板回调用具名类替代 lambda
internal class ImageWatermarkTabSelectLambda(
    private val selectedTabIndex: MutableState<Int>,
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        selectedTabIndex.value = index
    }
}
