package com.zenvenor.fieldcam.ui.components

import androidx.compose.ui.graphics.vector.ImageVector

/** Label and icons of a navigation tab. */
data class NavTabSpec(
    val label: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
)
