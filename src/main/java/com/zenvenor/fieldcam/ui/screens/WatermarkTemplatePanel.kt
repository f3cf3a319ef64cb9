/*
 * Renders a watermark template picker: a horizontally scrolling row of tab titles above a
 * two-column grid of template thumbnails for the selected tab. Both the tab index and the selected
 * template id are passed in, so the panel keeps no selection of its own and reports taps through
 * onTabSelected and onTemplateSelected for the caller to update. Tapping a template first applies
 * its definition to the CameraViewModel, then reports the id, and may show a toast. The grid's
 * contents are recomputed whenever the tab index changes.
 */
package com.zenvenor.fieldcam.ui.screens

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.ui.theme.blueModule
import com.zenvenor.fieldcam.ui.theme.dividerColor
import com.zenvenor.fieldcam.ui.theme.textPrimary
import com.zenvenor.fieldcam.ui.theme.textTertiary

@Composable
fun WatermarkTemplatePanel(
    viewModel: CameraViewModel,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    selectedTemplateId: String?,
    onTemplateSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    thumbHeight: Dp = 100.dp,
    showAppliedToast: Boolean = true
) {
    // Read here because the click lambdas below are not composable and cannot read LocalContext
    // themselves; the toast uses this context.
    val context = LocalContext.current
    // Remembered with no key, so the titles are computed once for as long as the panel stays in
    // composition.
    val tabs = remember { watermarkTemplateTabTitles() }
    // Keyed on selectedTabIndex, so switching tabs rebuilds the list while recompositions on the
    // same tab reuse it.
    val list = remember(selectedTabIndex) { watermarkTemplatesForTab(selectedTabIndex) }

    Column(modifier = modifier.fillMaxWidth()) {
        Divider(thickness = 0.5.dp, color = dividerColor)
        // 标签栏
        Row(
            Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Selection is decided by position alone; an index outside the titles' range simply
            // leaves every tab unhighlighted.
            tabs.forEachIndexed { index, title ->
                val selected = index == selectedTabIndex
                // Remembered per call position in the loop, giving each tab its own interaction
                // source; with indication = null the tap shows no ripple, and only the tinted
                // background marks the selected tab.
                val tabInteractionSource = remember { MutableInteractionSource() }
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(if (selected) blueModule.copy(alpha = 0.10f) else Color.Transparent)
                        .clickable(
                            interactionSource = tabInteractionSource,
                            indication = null
                        ) { onTabSelected(index) }
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = title,
                        color = if (selected) blueModule else textTertiary,
                        fontSize = 14.sp,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }
        }

        // Fixed to two columns, so each thumbnail is half the width minus the 10.dp gap and the
        // horizontal padding.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Lazy grid keys must be unique, so two definitions in one tab with the same
            // templateId would make the grid throw; the keys also let item state follow a template
            // if the list is reordered.
            items(list.size, key = { list[it].templateId() }) { index ->
                val def = list[index]
                val id = def.templateId()
                // A null selectedTemplateId never equals a String id, so no item is highlighted
                // until the caller passes one in.
                val isSelected = selectedTemplateId == id
                val itemInteractionSource = remember { MutableInteractionSource() }
                Column(
                    modifier = Modifier.clickable(
                        interactionSource = itemInteractionSource,
                        indication = null
                    ) {
                        // The view model is updated before the caller is told about the new id, so
                        // by the time onTemplateSelected runs the camera already uses this
                        // template.
                        viewModel.applyTemplateDefinition(def)
                        onTemplateSelected(id)
                        // Callers that show their own confirmation can pass false to skip the
                        // toast; the tap still applies the template and reports the id.
                        if (showAppliedToast) {
                            Toast.makeText(
                                context,
                                "已应用：${def.expandedName}",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    },
                    verticalArrangement = Arrangement.Top
                ) {
                    // The theme colour fills the thumbnail behind the preview. The border is added
                    // only when selected; otherwise then(Modifier) adds nothing, so unselected
                    // thumbnails keep the same size with no outline.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(thumbHeight)
                            .clip(RoundedCornerShape(8.dp))
                            .background(WatermarkThemeColors.themeColor(def.theme))
                            .then(
                                if (isSelected) Modifier.border(
                                    2.dp,
                                    blueModule,
                                    RoundedCornerShape(8.dp)
                                ) else Modifier
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // Fills the themed box, so the preview is drawn at the caller-chosen
                        // thumbHeight and full cell width.
                        WatermarkTemplateThumbnailPreview(
                            def = def,
                            modifier = Modifier.fillMaxSize()
                        )
                        // Declared after the preview inside the same Box, so the check mark is
                        // drawn on top of it in the top-right corner.
                        if (isSelected) {
                            Icon(
                                imageVector = Icons.Filled.CheckCircle,
                                contentDescription = null,
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(4.dp)
                                    .size(18.dp),
                                tint = blueModule
                            )
                        }
                    }
                    // The selected item's name uses the same blue as its border and check mark, so
                    // all three change together when the selection changes.
                    Text(
                        text = def.expandedName,
                        modifier = Modifier.padding(start = 2.dp, top = 4.dp),
                        color = if (isSelected) blueModule else textPrimary,
                        fontSize = 11.sp,
                        fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal
                    )
                }
            }
        }
    }
}
