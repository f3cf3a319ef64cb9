/*
 * Bundles the thirteen inputs of a secondary screen scaffold: header data, two layout flags and
 * four composable slots for the actions, bottom bar, overlay and body. Invoking the object draws
 * the scaffold with exactly these values, and nothing is computed or changed here.
 */
package com.zenvenor.fieldcam.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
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
    private val actions: @Composable RowScope.() -> Unit,
    private val bottomBar: @Composable () -> Unit,
    private val overlay: @Composable BoxScope.() -> Unit,
    private val content: @Composable ColumnScope.() -> Unit
) {
    @Composable
    operator fun invoke() {
        // All thirteen arguments go positionally, so inserting or reordering a callee parameter
        // can silently shift values of the same type, such as the two Booleans or the three String
        // fields.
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
