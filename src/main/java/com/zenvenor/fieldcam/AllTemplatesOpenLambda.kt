/*
 * Opens the template screen with every category shown, writing the shared template state before
 * switching the screen tag so the target screen reads the new values.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.ui.navigation.AppScreen
import com.zenvenor.fieldcam.ui.navigation.toRouteTag

internal class AllTemplatesOpenLambda(
    private val templateReturnTag: MutableState<String>,
    private val templateInitialTabIndex: MutableIntState,
    private val templatePageTitle: MutableState<String>,
    private val templatePageSubtitle: MutableState<String>,
    private val templateSingleCategoryOnly: MutableState<Boolean>,
    private val screenTag: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        templateReturnTag.value = AppScreen.Plans.toRouteTag()
        templateInitialTabIndex.intValue = 0
        templatePageTitle.value = "全部留痕样式"
        templatePageSubtitle.value = "浏览全部模板分类与样式"
        // False lets the template screen list all categories, unlike the single-pack entry, which
        // sets true; back navigation returns to Plans.
        templateSingleCategoryOnly.value = false
        updateScreenTag(AppScreen.Templates, screenTag)
    }
}
