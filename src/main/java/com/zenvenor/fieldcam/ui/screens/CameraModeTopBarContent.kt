/*
 * Holds a camera mode, back handler and modifier so a composable function object can draw
 * CameraModeTopBar with the same values on every invocation.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zenvenor.fieldcam.ui.navigation.CameraMode

private class CameraModeTopBarContent(
    private val mode: CameraMode,
    private val onBack: () -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit = CameraModeTopBar(mode = mode, onBack = onBack, modifier = modifier)
}
