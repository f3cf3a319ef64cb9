/*
 * Converts AppScreen values to string route tags and parses tags back into screens. screenFromTag
 * also accepts alias tags and falls back to Record for unknown ones. isPrimaryScreen returns true
 * for four screens.
 */
package com.zenvenor.fieldcam.ui.navigation

import com.zenvenor.fieldcam.ui.screens.measurement.MeasurementKind

import java.util.Locale

fun AppScreen.isPrimaryScreen(): Boolean {
    return when (this) {
        AppScreen.Record, AppScreen.Plans, AppScreen.FieldTools, AppScreen.Settings -> true
        else -> false
    }
}

/**
 * "camera" alone opens Photo mode. "tools" and "workspace" are aliases for Record.
 */
fun screenFromTag(tag: String): AppScreen {
    return when (tag) {
        "camera", "camera_photo" -> AppScreen.Camera(CameraMode.Photo)
        "camera_video" -> AppScreen.Camera(CameraMode.Video)
        "camera_collage" -> AppScreen.Camera(CameraMode.Collage)
        "record", "tools", "workspace" -> AppScreen.Record
        "plans" -> AppScreen.Plans
        "field_tools" -> AppScreen.FieldTools
        "templates" -> AppScreen.Templates
        "settings" -> AppScreen.Settings
        "watermark_edit" -> AppScreen.WatermarkEdit
        "image_to_pdf" -> AppScreen.ImageToPdf
        "image_watermark" -> AppScreen.ImageWatermark
        "video_watermark" -> AppScreen.VideoWatermark
        "batch_watermark" -> AppScreen.BatchWatermark
        else -> if (tag.startsWith("measurement_")) {
            val kindName = tag.removePrefix("measurement_")
            // Unknown measurement kinds fall back to the ruler.
            val kind = runCatching { MeasurementKind.valueOf(kindName) }.getOrDefault(MeasurementKind.Ruler)
            AppScreen.Measurement(kind)
        } else {
            // Any other tag, including an empty one, opens Record.
            AppScreen.Record
        }
    }
}

fun AppScreen.toRouteTag(): String {
    return when (this) {
        AppScreen.Record -> "record"
        AppScreen.Plans -> "plans"
        AppScreen.FieldTools -> "field_tools"
        AppScreen.Templates -> "templates"
        AppScreen.Settings -> "settings"
        is AppScreen.Camera -> "camera_" + mode.name.lowercase(Locale.ROOT)
        AppScreen.WatermarkEdit -> "watermark_edit"
        AppScreen.ImageToPdf -> "image_to_pdf"
        AppScreen.ImageWatermark -> "image_watermark"
        AppScreen.VideoWatermark -> "video_watermark"
        AppScreen.BatchWatermark -> "batch_watermark"
        is AppScreen.Measurement -> "measurement_" + kind.name
    }
}
