/*
 * Builds the common frame for pushed screens: a full-size paperCream Box holding a column of
 * FieldCamSecondaryHeader, a body column and, when bottomBar is given,
 * FieldCamSecondaryBottomDock. The header parameters go straight through to
 * FieldCamSecondaryHeader. The body takes whatever height the header and dock leave, and overlay
 * is composed last in the Box.
 */
package com.zenvenor.fieldcam.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.zenvenor.fieldcam.ad.TopNativeAdSlot
import com.zenvenor.fieldcam.ui.theme.accentRust
import com.zenvenor.fieldcam.ui.theme.paperCream

/**
 * Layout of a secondary (pushed) screen: header with back arrow, an optional top native ad, the
 * body (scrolling unless scrollBody is false), a bottom dock holding bottomBar, and an overlay
 * drawn above everything.
 */
@Composable
fun FieldCamSecondaryScaffold(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String = "",
    breadcrumb: String = "",
    accent: Color = accentRust,
    headerIcon: ImageVector? = null,
    showTopNativeAd: Boolean = false,
    scrollBody: Boolean = true,
    actions: @Composable RowScope.() -> Unit = SecondaryScreenLayoutSingletons.emptyScaffoldActions,
    bottomBar: (@Composable () -> Unit)? = null,
    overlay: @Composable BoxScope.() -> Unit = SecondaryScreenLayoutSingletons.emptyScaffoldOverlay,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The outer Box lets overlay stack on top of the column. The caller's modifier applies here,
    // before fillMaxSize and the background.
    Box(modifier.fillMaxSize().background(paperCream)) {
        Column(Modifier.fillMaxSize()) {
            // A bare Modifier is passed as the header's modifier, so the caller's modifier affects
            // only the outer Box.
            FieldCamSecondaryHeader(title, onBack, Modifier, subtitle, breadcrumb, accent, headerIcon, actions)
            // weight(1f) gives the body the height left by header and dock. verticalScroll comes
            // before padding, so the 16/8 dp padding scrolls with the content. With scrollBody
            // false, the content must fit or handle its own scrolling.
            Column(
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .then(if (scrollBody) Modifier.verticalScroll(rememberScrollState()) else Modifier)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            ) {
                // The ad slot is inside the body column, so it scrolls with the content and shares
                // its horizontal padding.
                if (showTopNativeAd) TopNativeAdSlot()
                content()
            }
            if (bottomBar != null) FieldCamSecondaryBottomDock(content = bottomBar)
        }
        // This is composed after the Column in the same Box, so it draws above the header, body
        // and dock.
        overlay()
    }
}
