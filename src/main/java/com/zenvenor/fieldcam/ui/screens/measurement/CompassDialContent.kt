/*
 * Wraps a dial rotation angle and a modifier in a composable function object whose invocation
 * renders CompassDial with them.
 */
package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** 重组时重新调用 [CompassDial]。 */
internal class CompassDialContent(
    private val dialRotationDeg: Float,
    private val modifier: Modifier
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        CompassDial(dialRotationDeg, modifier)
    }
}
