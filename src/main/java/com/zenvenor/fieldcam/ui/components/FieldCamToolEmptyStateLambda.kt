/*
 * Stores the arguments for FieldCamToolEmptyState and replays them through invoke, so an instance
 * can be called like a no-argument composable, as in holder().
 */
package com.zenvenor.fieldcam.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

class FieldCamToolEmptyStateLambda(private val icon: ImageVector, private val title: String, private val subtitle: String, private val modifier: Modifier, private val accent: Color) {

    // Re-runs the empty state with the captured arguments on recomposition.
    @Composable() operator fun invoke() {
        FieldCamToolEmptyState(icon, title, subtitle, modifier, accent)
    }

}
