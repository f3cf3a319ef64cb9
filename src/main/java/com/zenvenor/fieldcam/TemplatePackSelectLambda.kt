/*
 * Opens the template screen limited to one scenario pack chosen by tab index, writing the title,
 * subtitle and tab into shared template state before switching the screen tag.
 */
package com.zenvenor.fieldcam

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.zenvenor.fieldcam.ui.navigation.AppScreen
import com.zenvenor.fieldcam.ui.navigation.toRouteTag
import com.zenvenor.fieldcam.ui.screens.scenarioPacks

internal class TemplatePackSelectLambda(
    private val templateReturnTag: MutableState<String>,
    private val templateInitialTabIndex: MutableIntState,
    private val templatePageTitle: MutableState<String>,
    private val templatePageSubtitle: MutableState<String>,
    private val templateSingleCategoryOnly: MutableState<Boolean>,
    private val screenTag: MutableState<String>,
) : (Int) -> Unit {
    override fun invoke(tabIndex: Int) {
        // The first pack whose tabIndex matches is used; with no match, pack is null and fixed
        // fallback strings fill the title and subtitle, while the tab index is still stored as
        // given.
        val pack = scenarioPacks().firstOrNull { it.tabIndex == tabIndex }
        templateReturnTag.value = AppScreen.Plans.toRouteTag()
        templateInitialTabIndex.intValue = tabIndex
        templatePageTitle.value = pack?.title ?: "留痕样式库"
        templatePageSubtitle.value = pack?.subtitle ?: "选择样式并一键应用"
        // True restricts the template screen to the chosen category.
        templateSingleCategoryOnly.value = true
        updateScreenTag(AppScreen.Templates, screenTag)
    }
}
