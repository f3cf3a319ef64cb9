/*
 * Enumerates the app's navigation destinations as a sealed hierarchy, so a when over it can be
 * exhaustive; only the camera and measurement destinations carry arguments.
 */
package com.zenvenor.fieldcam.ui.navigation

import com.zenvenor.fieldcam.ui.screens.measurement.MeasurementKind

sealed class AppScreen {

    /**
     * Camera() equals Camera(CameraMode.Photo), since data classes compare by value.
     */
    data class Camera(val mode: CameraMode = CameraMode.Photo) : AppScreen()

    data object Templates : AppScreen()
    data object WatermarkEdit : AppScreen()
    data object Record : AppScreen()
    data object Settings : AppScreen()
    data object BatchWatermark : AppScreen()
    data object ImageToPdf : AppScreen()
    data object FieldTools : AppScreen()
    data object Plans : AppScreen()
    data object ImageWatermark : AppScreen()
    data object VideoWatermark : AppScreen()

    /**
     * 量測子頁面。要顯示哪個量測選項由 [kind] 決定。
     */
    data class Measurement(val kind: MeasurementKind) : AppScreen()
}
