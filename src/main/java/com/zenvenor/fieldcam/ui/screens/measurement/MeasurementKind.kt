package com.zenvenor.fieldcam.ui.screens.measurement

/** The measuring tools of the Field Tools tab; the name is part of the measurement route tag. */
enum class MeasurementKind {
    Ruler,
    Protractor,
    Compass,
    Level,
}
