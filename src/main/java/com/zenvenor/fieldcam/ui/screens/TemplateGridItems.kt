/*
 * Fills a lazy grid when invoked: one full-width header tied to the shared tab index, then a card
 * per visible template, marked applied when its id matches the last applied id.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import com.zenvenor.fieldcam.camera.CameraViewModel

/** [TemplateScreen] 的网格内容：先是头部项，随后每个可见模板一张卡片。 */
internal class TemplateGridItems(
    private val visible: List<WatermarkTemplateDef>,
    private val selectedTabIndex: MutableIntState,
    private val categoryAccent: Long,
    private val lastAppliedTemplateId: State<String?>,
    private val viewModel: CameraViewModel,
    private val context: Context
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGrid: LazyGridScope) {
        // maxLineSpan lets the header take the whole row whatever the column count.
        lazyGrid.item(
            span = { GridItemSpan(maxLineSpan) }
        ) {
            TemplateScreenTopAd(selectedTabIndex = selectedTabIndex)
        }
        // Keys join category and name, e.g. "A_B"; the grid needs each key unique, so two
        // templates sharing both values would clash.
        lazyGrid.items(
            count = visible.size,
            key = { index ->
                val t = visible[index]
                "${t.category}_${t.name}"
            },
            itemContent = { index ->
                val t = visible[index]
                TemplateDefinitionCardRecompose(
                    def = t,
                    accent = categoryAccent,
                    isApplied = t.templateId() == lastAppliedTemplateId.value
                ) {
                    // The toast follows the apply call and names the template by its expanded
                    // name.
                    viewModel.applyTemplateDefinition(t)
                    Toast.makeText(context, "已应用：${t.expandedName}", Toast.LENGTH_SHORT).show()
                }
            }
        )
    }
}
