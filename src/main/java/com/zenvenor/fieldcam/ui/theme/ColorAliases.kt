package com.zenvenor.fieldcam.ui.theme

// The same colours under the capitalised names some files use (a file of their own:
// on the JVM each pair would otherwise clash as one getter).
val AccentRust = accentRust
val AccentSage = accentSage
val AccentGold = accentGold
val InkPrimary = inkPrimary
val InkSecondary = inkSecondary
val TextPrimary = textPrimary
val TextTertiary = textTertiary
val BlueModule = blueModule
val DividerColor = dividerColor
val SurfaceElevated = surfaceElevated
