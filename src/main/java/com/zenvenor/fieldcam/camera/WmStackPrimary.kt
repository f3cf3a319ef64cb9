package com.zenvenor.fieldcam.camera

/** Hero line of the stacked layout. Persisted by ordinal in WatermarkSettings: keep this order. */
enum class WmStackPrimary { TIME, WEATHER, ONSITE }
