package com.zenvenor.fieldcam.ui.screens

/** Which thumbnail (and overlay kind) a template shows. */
enum class WatermarkTemplatePreviewLayout { CLASSIC, STACK_TIME, SPLIT_TIME_WEATHER, DIAGONAL_STRIPES, MINIMAL_TIME_LOC, HEADER_CARD, FESTIVAL_BANNER }
