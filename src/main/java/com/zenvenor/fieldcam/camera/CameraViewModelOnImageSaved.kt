/*
 * Turns a captured photo file into a saved, watermarked image: it may read a camera-parameter
 * summary from the file's EXIF data, decodes the file, draws the watermark from the view model's
 * current settings and texts, then saves the result. The caller's onResult is delivered on
 * Dispatchers.Main, through notifyCaptureSucceeded on success or notifyCaptureFailed when any step
 * throws.
 */
package com.zenvenor.fieldcam.camera

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CameraViewModel.onImageSavedCapture(outputFile: File, onResult: (Boolean) -> Unit) {
        try {
            // The EXIF summary is read only while camera parameters are automatic, and a null
            // summary leaves the previous _cameraParamsText in place.
            val cameraParams = if (_wmCameraParamsAuto.value) CameraParamsFormatter.readExifSummary(outputFile) else null
            if (cameraParams != null) _cameraParamsText.value = cameraParams
            val bitmap = decodeRotatedBitmap(outputFile)
            val headerTitle = _wmHeaderCardTitle.value
            // headerCardThemeOrdinal is -1 whenever the header title is null or blank, whatever
            // theme is selected.
            val watermarkedBitmap = WatermarkOverlayRenderer.render(
                sourceBitmap = bitmap,
                timeText = _timeText.value,
                locationText = _locationText.value,
                coordinatesText = _coordinatesText.value,
                customName = watermarkCustomNameValue(),
                customCompany = _customCompany.value,
                antiCounterfeitCode = _antiCounterfeitCode.value,
                antiCounterfeitEnabled = _antiCounterfeitEnabled.value,
                showTime = _wmShowTime.value,
                showLocation = _wmShowLocation.value,
                showCoordinates = _wmShowCoordinates.value,
                showVerificationBanner = _wmShowVerificationBanner.value,
                showFooterBrand = _watermarkBadgeEnabled.value,
                footerBrandCustomText = _wmFooterBrandCustomText.value,
                watermarkScale = _wmFontScale.value,
                wmCustomTextEnabled = _wmCustomTextEnabled.value,
                extraLines = buildWatermarkExtraLines(),
                headerCardTitle = headerTitle,
                headerCardThemeOrdinal = if (headerTitle.isNullOrBlank()) -1 else _wmHeaderCardTheme.value.ordinal,
                styleIndex = _selectedStyleIndex.value,
                wmTimeShowSeconds = _wmTimeShowSeconds.value,
                wmStackPrimaryOrdinal = _wmStackPrimary.value.ordinal,
                wmStackDateStyleOrdinal = _wmStackDateStyle.value.ordinal,
                wmWeatherText = _wmWeatherText.value,
                wmWeatherDetailText = _wmWeatherDetailText.value,
                wmOverlayTitle = _wmOverlayTitle.value,
                headerCardBodyAccentText = resolveHeaderCardBodyAccent(),
                wmFestivalThemeOrdinal = _wmFestivalTheme.value.ordinal
            )
            // The image is saved under the capture file's own name, and the returned URI is
            // announced as a photo, not a video.
            val uri = PhotoSaver.saveImage(getApplication(), watermarkedBitmap, outputFile.name)
            notifyMediaSaved(uri, isVideo = false)
            if (_wmPhotoCountEnabled.value) {
                // Blank or non-numeric counter text counts as 0, so "41" becomes "42" and "abc"
                // becomes "1". The cap keeps "999999" at "999999", and settings are persisted only
                // while the counter is enabled.
                val currentCount = _wmPhotoCountText.value.toIntOrNull() ?: 0
                _wmPhotoCountText.value = (currentCount + 1).coerceAtMost(999999).toString()
                persistWatermarkSettings()
            }
            // The success callback runs on the main dispatcher even though the work above may run
            // elsewhere.
            withContext(Dispatchers.Main) {
                notifyCaptureSucceeded(onResult)
            }
        } catch (e: Exception) {
            // Any Exception from reading, decoding, rendering, saving or persisting ends up here
            // and is reported as a failure instead of propagating.
            withContext(Dispatchers.Main) {
                notifyCaptureFailed(onResult)
            }
        }
}
