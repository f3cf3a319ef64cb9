/*
 * Draws one equally weighted column per NavTabSpec in a rounded, blurred row and reports taps by
 * list position. The bar holds no selection state; the highlight comes only from selectedIndex.
 * The caller must therefore change selectedIndex in onSelect for the highlight to move. An index
 * outside the range of tabs highlights no tab.
 */
package com.zenvenor.fieldcam.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.theme.accentRust
import com.zenvenor.fieldcam.ui.theme.dividerWarm
import com.zenvenor.fieldcam.ui.theme.inkMuted
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.hazeEffect

/**
 * The floating tab bar over the primary screens. It blurs the content marked as the haze source
 * of [hazeState]; a tap reports the tab's index.
 */
@Composable
fun FloatingBottomNavBar(
    tabs: List<NavTabSpec>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    hazeState: HazeState,
    hazeStyle: HazeStyle,
    modifier: Modifier = Modifier,
) {
    // One shape serves both clip and border, so the blur and the outline share the same 28 dp
    // corners.
    val shape = RoundedCornerShape(28.dp)
    // clip comes before hazeEffect, so the blurred backdrop stays inside the rounded shape, and
    // the border is drawn over it. The height is fixed by floatingBottomBarContentHeight, not by
    // the tabs' content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(floatingBottomBarContentHeight)
            .clip(shape)
            .hazeEffect(state = hazeState, style = hazeStyle)
            .border(1.dp, dividerWarm, shape),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Every tab gets weight(1f), so with four tabs each takes a quarter of the width. Once all
        // children are weighted, SpaceEvenly has no spare width to share out.
        tabs.forEachIndexed { index, tab ->
            val selected = index == selectedIndex
            // One tint drives both the icon and the label, so they always change colour together.
            val tint = if (selected) accentRust else inkMuted
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable { onSelect(index) },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                // The icon has no contentDescription; the label below is the text that names the
                // tab.
                Icon(
                    imageVector = if (selected) tab.selectedIcon else tab.unselectedIcon,
                    contentDescription = null,
                    tint = tint,
                )
                Text(
                    text = tab.label,
                    color = tint,
                    fontSize = 12.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                )
            }
        }
    }
}
