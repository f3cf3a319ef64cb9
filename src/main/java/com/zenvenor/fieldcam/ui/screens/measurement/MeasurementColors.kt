package com.zenvenor.fieldcam.ui.screens.measurement

import androidx.compose.ui.graphics.Color
import com.zenvenor.fieldcam.ui.theme.accentGold
import com.zenvenor.fieldcam.ui.theme.accentRust
import com.zenvenor.fieldcam.ui.theme.inkPrimary
import com.zenvenor.fieldcam.ui.theme.paperCream

// Protractor: light ticks over the camera picture, a rust needle.
internal val tickColor: Color get() = paperCream
internal val needleColor: Color get() = accentRust

// Compass: a dark face under cream labels, gold ring and hub, rust north.
internal val dialFaceColor: Color get() = inkPrimary
internal val ringColor: Color get() = accentGold
internal val northColor: Color get() = accentRust
internal val hubColor: Color get() = accentGold
