/*
 * Defines the app palette as fixed ARGB colour constants. textPrimary, textSecondary and
 * textTertiary alias the three ink shades, so changing an ink value also changes the matching text
 * colour everywhere it is used.
 */
package com.zenvenor.fieldcam.ui.theme

import androidx.compose.ui.graphics.Color

// The app's palette: warm paper background, ink text, rust / sage / gold accents.
val paperCream = Color(0xFFF5EFE4)
val surfaceElevated = Color(0xFFFFFBF4)
val accentRust = Color(0xFFB5562F)
val accentRustLight = Color(0xFFD9825B)
val accentSage = Color(0xFF5F7F5C)
val accentSageLight = Color(0xFF86A682)
val accentGold = Color(0xFFC29A3A)
val blueModule = Color(0xFF3F6E9A)
val inkPrimary = Color(0xFF2B2622)
val inkSecondary = Color(0xFF5E564F)
val inkMuted = Color(0xFF8E857C)
val textPrimary = inkPrimary
val textSecondary = inkSecondary
val textTertiary = inkMuted
val dividerColor = Color(0xFFE3DACB)
val dividerWarm = Color(0xFFE8DCC8)
