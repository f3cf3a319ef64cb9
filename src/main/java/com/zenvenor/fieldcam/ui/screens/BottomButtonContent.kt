/*
 * Wraps a bottom button's icon, label and click handler in a composable function object that draws
 * BottomActionButton with them whenever invoked.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

private class BottomButtonContent(
    private val icon: ImageVector,
    private val label: String,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit = BottomActionButton(icon = icon, label = label, onClick = onClick)
}
