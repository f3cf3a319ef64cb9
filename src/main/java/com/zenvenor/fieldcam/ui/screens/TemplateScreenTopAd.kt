/*
 * Grid item that shows the top native ad slot with 4 dp vertical padding and rebuilds it when the
 * selected tab changes.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenvenor.fieldcam.ad.TopNativeAdSlot

@Composable
internal fun LazyGridItemScope.TemplateScreenTopAd(selectedTabIndex: MutableIntState) {
    // Keying on the tab index makes Compose drop the slot's remembered state and create a fresh
    // one on each tab switch; reading intValue here also subscribes to changes.
    key(selectedTabIndex.intValue) {
        TopNativeAdSlot(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 4.dp),
        )
    }
}
