/*
 * Gives each thumbnail theme a fixed opaque ARGB color, and gives fixed Compose colors for the
 * accent bar, body text and verification mark; themeColor wraps themeArgb for Compose.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.ui.graphics.Color

object WatermarkThemeColors {
    /**
     * The when is used as an expression over the enum, so a new theme constant will not compile
     * until it gets a color here.
     */
    fun themeArgb(theme: WatermarkTemplateThumbTheme): Int = when (theme) {
        // toInt() keeps the bits of the 0xFF-alpha Long literal, so the resulting Int is negative.
        WatermarkTemplateThumbTheme.BLUE_HEADER -> 0xFF3D4E7A.toInt()
        WatermarkTemplateThumbTheme.GREEN_HEADER -> 0xFF2A6B5C.toInt()
        WatermarkTemplateThumbTheme.ORANGE_HEADER -> 0xFFB86B2E.toInt()
        WatermarkTemplateThumbTheme.RED_HEADER -> 0xFF9B3A2E.toInt()
        WatermarkTemplateThumbTheme.GREY_HEADER -> 0xFF5C5A54.toInt()
        WatermarkTemplateThumbTheme.DARK -> 0xFF2E3844.toInt()
        WatermarkTemplateThumbTheme.PURPLE_BODY -> 0xFF6B4A62.toInt()
    }

    /**
     * Each of these custom getters builds a new Color on every read.
     */
    val accentBarCompose: Color get() = Color(0xFFC4663A.toInt())
    val bodyPrimaryCompose: Color get() = Color(0xFF5C4F3A.toInt())
    val bodySecondaryCompose: Color get() = Color(0xFF7A6E58.toInt())
    val verifyCompose: Color get() = Color(0xFF6B8F72.toInt())

    fun themeColor(theme: WatermarkTemplateThumbTheme): Color = Color(themeArgb(theme))
}
