package com.zenvenor.fieldcam.camera

/** Look of one body line of the header card layout. */
enum class HeaderCardLineKind { Accent, Grey, GreySmall, Verify }
