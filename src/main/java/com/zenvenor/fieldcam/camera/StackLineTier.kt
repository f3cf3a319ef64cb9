package com.zenvenor.fieldcam.camera

/** Text tier of one line of the stacked layout. */
enum class StackLineTier { HERO, SUBTITLE, BODY }
