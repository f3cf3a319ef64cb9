package com.zenvenor.fieldcam.ui.screens

/**
 * The seven template categories, in tab order. The ordinal is part of a saved template id, so the
 * order must not change.
 */
enum class WatermarkTemplateCategory {
    GENERAL,
    ONSITE,
    ATTENDANCE,
    OFFICE,
    ENGINEERING,
    SANITATION,
    FESTIVAL,
}
