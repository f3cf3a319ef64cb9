package com.zenvenor.fieldcam.ui.screens

/** How a template's thumbnail is laid out; applyTemplateDefinition also picks the overlay by it. */
enum class WatermarkTemplatePreviewLayout {
    CLASSIC,
    STACK_TIME,
    SPLIT_TIME_WEATHER,
    DIAGONAL_STRIPES,
    MINIMAL_TIME_LOC,
    HEADER_CARD,
    FESTIVAL_BANNER,
}
