package com.zenvenor.fieldcam.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

// Re-runs FieldCamSecondaryScaffold with the captured arguments when its scope recomposes.
internal class FieldCamSecondaryScaffoldLambda(
    private val title: String,
    private val onBack: () -> Unit,
    private val modifier: Modifier,
    private val subtitle: String,
    private val breadcrumb: String,
    private val accent: Color,
    private val headerIcon: ImageVector?,
    private val showTopNativeAd: Boolean,
    private val scrollBody: Boolean,
    private val actions: Function3<RowScope, Composer?, Int, Unit>,
    private val bottomBar: Function2<Composer?, Int, Unit>,
    private val overlay: Function3<BoxScope, Composer?, Int, Unit>,
    private val content: Function3<ColumnScope, Composer?, Int, Unit>
) : Function2<Composer?, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer?, changed: Int) {
        // All thirteen arguments go by position. title, subtitle and breadcrumb share the String
        // type, and showTopNativeAd and scrollBody share the Boolean type, so their order must
        // match FieldCamSecondaryScaffold exactly or values silently swap.
        FieldCamSecondaryScaffold(
            title,
            onBack,
            modifier,
            subtitle,
            breadcrumb,
            accent,
            headerIcon,
            showTopNativeAd,
            scrollBody,
            actions,
            bottomBar,
            overlay,
            content,
        )
    }
}
