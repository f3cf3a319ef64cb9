package com.zenvenor.fieldcam.camera

/** Date line style of the stacked layout. Persisted by ordinal in WatermarkSettings: keep this order. */
enum class WmStackDateStyle { SHORT, LONG_CN, WEEKDAY_FIRST, WEATHER_DATETIME }
